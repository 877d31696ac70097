/*
 * Detects a notch on OPPO devices from a system feature flag, and uses a fixed height of 80 when
 * the flag is present.
 */
package welvelix.Utility.Notch;

import android.content.Context;

public  class NotchOppo extends NotchBase {
    public NotchOppo(final Context context) {
        super(context);
    }
    @Override
    protected void Init() {

        _hasNotch = _context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        if (_hasNotch) {
            _notchHeight=80;
        }
        _isInit=true;
    }
}
