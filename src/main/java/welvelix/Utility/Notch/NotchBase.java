/*
 * Base for notch detection: the constructor stores the context and then calls Init, which
 * subclasses override to set notch presence and height. The default Init only marks the instance
 * initialized, leaving no notch and height 0.
 */
package welvelix.Utility.Notch;

import android.content.Context;

public abstract class NotchBase {
    protected Context _context;

    protected int _notchHeight=0;
    protected boolean _hasNotch=false;

    protected boolean _isInit=false;
    public NotchBase(final Context context)
    {
        _context=context;

        Init();
    }
    protected void Init() {
        _isInit=true;
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void DisplayFullScreen(){}

    public int getNotchHeight(){
        return _notchHeight;
    }
    public boolean hasNotch()
    {
        return _hasNotch;
    }

    public boolean IsInit()
    {
        return _isInit;
    }
}
