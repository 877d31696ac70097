/*
 * Full-screen dialog shown before a permission request; the back key and outside touches cannot
 * cancel it, and it leaves the screen behind undimmed. Title and message may be set before or
 * after the views exist: earlier values are stored and applied in onCreate, and later ones go
 * straight to the views. Its style, layout and view ids are looked up by name through ResourceMan.
 */
package com.branefen.baselibs.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branefen.baselibs.utils.ResourceMan;

/**
 * 在进行对应权限请求之前先弹出此Dialog
 */
public class SQPermissionRationaleDialog extends Dialog {

    private TextView titleView, messageView;
    // show() 之前设置的标题与内容，在 onCreate 中应用
    private String title, message;

    public SQPermissionRationaleDialog(Context context) {
        super(context, ResourceMan.getStyleId(context, "sq_h5_sdk_dialog_style"));
    }

    public SQPermissionRationaleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // A dim amount of 0 leaves the content behind the dialog at full brightness.
        this.getWindow().setDimAmount(0f);

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        View contentView = getLayoutInflater().inflate(ResourceMan.getLayoutId(getContext(), "sq_h5_sdk_dialog_permission_rationale"), null);
        // The content is sized to the display's full pixel width and height.
        this.setContentView(contentView, new ViewGroup.LayoutParams(dm.widthPixels,
                dm.heightPixels));

        titleView = (TextView) this.findViewById(ResourceMan.getResourceId(getContext(), "title"));
        messageView = (TextView) this.findViewById(ResourceMan.getResourceId(getContext(), "message"));
        // Replays values stored before onCreate, when the views did not yet exist.
        if (title != null) setTitle(title);
        if (message != null) setMessage(message);
    }

    /**
     * Overloads Dialog's setTitle(CharSequence) for String arguments; the text is always stored,
     * and the view is updated only once onCreate has found it.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }
}
