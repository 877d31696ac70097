/*
 * A non-cancellable consent dialog whose description text gets two clickable bracketed titles,
 * each opening a web page through WebViewUtils. onCreate builds the views, so setTitle and setDesc
 * take effect only once the dialog has been created. Accepting stores a flag through DBUtil,
 * notifies the AgreementDialogCallback and dismisses. Declining takes two taps: the first switches
 * to a confirm state that replaces the title and description with a warning, and the second ends
 * the process.
 */
package com.game.usdk.weidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.game.usdk.manager.AntiAddictionManager;
import com.game.usdk.weidget.webview.WebViewUtils;
import com.game.usdk.xutils.tools.utils.DBUtil;
import com.game.usdk.xutils.tools.utils.ResUtil;

public class GameUSDKAgreementDialog extends Dialog implements View.OnClickListener{

    private TextView titleText;
    private TextView contentText;
    private TextView descText;
    private Button okView;
    private Button exitView;
    private View rootView;
    /**
     * mState starts at STATE_DEFAULT and moves to STATE_CONFIRM on the first exit tap. Only
     * initView sets it back.
     */
    private static final int STATE_DEFAULT = 0;
    private static final int STATE_CONFIRM = 1;
    private int mState = STATE_DEFAULT;
    private AgreementDialogCallback agreementDialogListn;
    private Context context;

    public GameUSDKAgreementDialog(Context context) {
        super(context, ResUtil.style(context, "GameSDKNoTransparentDialog"));
        // The context is kept for the resource lookups in findView and for launching the pages
        // from the links.
        this.context = context;
    }

    public GameUSDKAgreementDialog(Context context, int themeResId) {
        super(context, ResUtil.style(context, "GameSDKNoTransparentDialog"));
        this.context = context;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * A null or empty title hides the view, so no empty gap is left.
     */
    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            titleText.setText(title);
        }
    }

    public void setDesc(String desc) {
        if (descText != null) {
            descText.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
            descText.setText(desc);
        }
    }

    private void initView() {
        // Inflated without a parent. onCreate then makes it the content view.
        rootView = LayoutInflater.from(getContext()).inflate(ResUtil.layout(getContext(), "gus_view_dialog_agreement"), null, false);
        titleText = (TextView) findView("text_agreement_title");
        descText = (TextView) findView("text_agreement_desc");
        okView = (Button) findView("btn_ok");
        exitView = (Button) findView("btn_exit");
        okView.setOnClickListener(this);
        exitView.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The default state changes no text, so the layout's own title and description show first.
        setState(STATE_DEFAULT);
        // Runs on the layout's original description. A later setDesc replaces the text with a
        // plain string and drops the links, which is what the confirm state does.
        setAgreementTextLink(descText);
    }

    /**
     * Makes the agreement and privacy policy titles in the text clickable links.
     */
    private void setAgreementTextLink(TextView descText) {
        // An empty description gets no spans.
        if (descText != null && !TextUtils.isEmpty(descText.getText().toString())) {
            final String agreementString = descText.getText().toString();
            SpannableString agreementSpanString = new SpannableString(agreementString);
            // The span ranges come from lastIndexOf, so only the final occurrence of each key is
            // linked. The layout text must contain both keys for these ranges to be valid.
            final String yhxyKey = "《用户协议》";
            final String yszcKey = "《隐私政策》";
            ClickableSpan yhxyClickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        // Opens whatever URL AntiAddictionManager returns for argument 2. Any
                        // failure is printed and ignored, so a broken link leaves the dialog
                        // usable.
                        String yhxyUrl = AntiAddictionManager.getInstance().getUserAgreementUrl(2);
                        WebViewUtils.startWebView(context, yhxyUrl, "", new Bundle());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Keeps the default link styling from super, then overrides the colour and
                    // removes the underline.
                    ds.setColor(Color.parseColor("#E73C40"));
                    ds.setUnderlineText(false);
                }
            };
            ClickableSpan yszcClickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        // Same as the other link, but with argument 1.
                        String yszcUrl = AntiAddictionManager.getInstance().getUserAgreementUrl(1);
                        WebViewUtils.startWebView(context, yszcUrl, "", new Bundle());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#E73C40"));
                    ds.setUnderlineText(false);
                }
            };
            // Each key is six characters long, so a key found at index 5 gets a span from 5 to 11.
            agreementSpanString.setSpan(yhxyClickSpan, agreementString.lastIndexOf(yhxyKey), agreementString.lastIndexOf(yhxyKey) + yhxyKey.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            agreementSpanString.setSpan(yszcClickSpan, agreementString.lastIndexOf(yszcKey), agreementString.lastIndexOf(yszcKey) + yszcKey.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            descText.setText(agreementSpanString);
            descText.setLinksClickable(true);
            // LinkMovementMethod routes taps on the text to the ClickableSpan onClick handlers.
            descText.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    private View findView(String res) {
        return rootView.findViewById(ResUtil.view(context, res));
    }

    @Override
    public void onClick(View v) {
        if (v == okView) {
            pop();
        } else if (v == exitView) {
            // The second exit tap ends the whole process with status 0. It does not dismiss the
            // dialog or call the callback.
            if (mState == STATE_CONFIRM) {
                System.exit(0);
            } else {
                setState(STATE_CONFIRM);
            }
        }
    }

    private void setState(int state) {
        this.mState = state;
        // Only the confirm state rewrites the texts. STATE_DEFAULT leaves whatever is already
        // shown.
        if (mState == STATE_CONFIRM) {
            setTitle("温馨提示");
            setDesc("若您选择不同意协议，我们将无法为您提供游戏服务。");
        }
    }


    private void pop() {
        // The flag is written before the callback, so a listener already sees it set.
        DBUtil.setBoolean(getContext(), "db_usdk_game", "key_sp_agreement_ok", true);
        if (agreementDialogListn != null) {agreementDialogListn.onConfirm();}
        dismiss();
    }

    public void setAgreementDialogListn(AgreementDialogCallback agreementDialogListn) {
        this.agreementDialogListn = agreementDialogListn;
    }

    public interface AgreementDialogCallback {
        void onConfirm();
    }
}
