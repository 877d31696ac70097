package com.game.usdk.weidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.game.usdk.xutils.tools.utils.ResUtil;

/**
 * 通用提示框：按名称加载布局，有标题、内容与两个按钮（布局中没有的控件略过）
 */
public class GameUSDKCommonDialog extends Dialog {

    private final String layoutName;
    private View rootView;
    private TextView titleView;
    private TextView msgView;
    private Button button1;
    private Button button2;
    // show() 之前设置的内容，在 onCreate 中应用
    private String title;
    private String message;
    private String button1Text;
    private String button2Text;
    private View.OnClickListener button1Listener;
    private View.OnClickListener button2Listener;

    public GameUSDKCommonDialog(Context context) {
        this(context, "gus_view_dialog_common");
    }

    protected GameUSDKCommonDialog(Context context, String layoutName) {
        super(context, ResUtil.style(context, "GameSDKCommonDialog"));
        this.layoutName = layoutName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(getContext()).inflate(ResUtil.layout(getContext(), layoutName), null, false);
        titleView = (TextView) findView("text_dialog_title");
        msgView = (TextView) findView("text_dialog_msg");
        button1 = (Button) findView("btn_1");
        button2 = (Button) findView("btn_2");
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        setButton(button1, button1Text, button1Listener != null ? button1Listener : dismissListener);
        setButton(button2, button2Text, button2Listener != null ? button2Listener : dismissListener);
        if (title != null) setTitle(title);
        if (message != null) setMessage(message);
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
    }

    protected View findView(String res) {
        return rootView.findViewById(ResUtil.view(getContext(), res));
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) titleView.setText(title);
    }

    public void setMessage(String message) {
        this.message = message;
        if (msgView != null) msgView.setText(message);
    }

    public void setButton1(String text, View.OnClickListener listener) {
        button1Text = text;
        button1Listener = listener;
        setButton(button1, text, listener);
    }

    public void setButton2(String text, View.OnClickListener listener) {
        button2Text = text;
        button2Listener = listener;
        setButton(button2, text, listener);
    }

    private void setButton(Button button, String text, View.OnClickListener listener) {
        if (button == null) {
            return;
        }
        if (text != null) button.setText(text);
        button.setOnClickListener(listener);
    }
}
