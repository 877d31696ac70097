/*
 * A compound view that shows a ProgressWebView under a bar with back, close and OK buttons, plus
 * an optional "don't show again" row with a checkbox. Each constructor inflates the layout and
 * wires one shared click handler, and the setters push text and visibility into the child views.
 * Back with no history, the OK button and the close button all end in the close branch of onClick.
 * That branch destroys the web view, notifies the WebViewCloseCallBack and, if the tips row is
 * visible and ticked, stores a boolean through DBUtil.
 */
package com.game.usdk.weidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.usdk.xutils.tools.utils.DBUtil;
import com.game.usdk.xutils.tools.utils.ResUtil;

public class BaseCommonWebView extends LinearLayout implements View.OnClickListener{

    private ProgressWebView progressWebView;
    private String title;
    private TextView titleView;
    private String btnTitle;
    private View closeBtn;
    private Button okBtn;
    private View backBtn;
    private View showAgainTipsView;
    private CheckBox showAgainCheckBox;
    private TextView showAgainTipsTextView;
    private String showAgainTips;
    private WebViewCloseCallBack callback;
    private boolean isCheck;

    public BaseCommonWebView(Context context) {
        super(context);
        initView(context);
    }

    public BaseCommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseCommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Stores the text and pushes it to the view. The null guard only matters if the inflated
     * layout lacks that id, since the constructor has already filled the views.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) titleView.setText(title);
    }

    public void setBtnTitle(String btnTitle) {
        this.btnTitle = btnTitle;
        if (okBtn != null) okBtn.setText(btnTitle);
    }

    /**
     * A null or empty tip hides the whole row. Because the close branch saves the checkbox only
     * while the row is visible, an empty tip also stops the flag from being written.
     */
    public void setShowAgainTips(String showAgainTips) {
        this.showAgainTips = showAgainTips;
        if (showAgainTipsTextView != null && showAgainTipsView != null && !TextUtils.isEmpty(showAgainTips)) {
            showAgainTipsView.setVisibility(VISIBLE);
            showAgainTipsTextView.setText(showAgainTips);
        } else {
            if (showAgainTipsView != null) showAgainTipsView.setVisibility(GONE);
        }
    }

    public void setWebViewCloseCallBack(WebViewCloseCallBack callback) {
        this.callback = callback;
    }

    public ProgressWebView getProgressWebView() {
        return progressWebView;
    }
    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout. Each child is then looked up through ResUtil by its resource name string.
        LayoutInflater.from(getContext()).inflate(ResUtil.layout(getContext(), "gus_webview_common"), this);
        progressWebView = findViewById(ResUtil.view(getContext(), "webview_common"));
        backBtn = findViewById(ResUtil.view(getContext(), "img_webview_back"));
        closeBtn = findViewById(ResUtil.view(getContext(), "img_webview_close"));
        okBtn = findViewById(ResUtil.view(getContext(), "btn_ok"));
        titleView = findViewById(ResUtil.view(getContext(), "text_webview_title"));
        showAgainTipsView = findViewById(ResUtil.view(getContext(), "layout_show_again_tips"));
        showAgainCheckBox = findViewById(ResUtil.view(getContext(), "checkbox_show_again"));
        showAgainTipsTextView = findViewById(ResUtil.view(getContext(), "text_show_again_tips"));
        // All four clickable children share this class's onClick, which tells them apart by
        // reference.
        backBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        showAgainTipsView.setOnClickListener(this);

    }

    /**
     * Web history is used up first. Only when there is nothing to go back to does back fall
     * through to the close path, so pressing back on the first page closes the view.
     */
    public void back() {
        if (progressWebView != null && progressWebView.canGoBack()) {
            progressWebView.goBack();
        } else {
            // Going through performClick reuses the close branch of onClick, so teardown is
            // written in one place.
            closeBtn.performClick();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            back();
        } else if (v == closeBtn) {
            // The web view is destroyed before the callback fires, so anything the callback does
            // runs after the page has been torn down. With a null web view the callback is
            // skipped.
            if (progressWebView != null) {
                progressWebView.destroy();
                if (callback != null) callback.onClosed();
            }
            // The flag is written only when the tips row is showing and ticked. A failed write is
            // printed and swallowed, so the close still completes.
            if (showAgainTipsView.getVisibility() == VISIBLE && showAgainCheckBox.isChecked()) {
                try {
                    DBUtil.setBoolean(getContext(), "db_usdk_game", "key_dont_show_agreement_again", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (v == okBtn) {
            // The OK button has no logic of its own and closes exactly like the close button.
            closeBtn.performClick();
        } else if (v == showAgainTipsView) {
            // A tap anywhere on the row toggles the checkbox, so the whole row acts as its hit
            // area.
            showAgainCheckBox.setChecked(!showAgainCheckBox.isChecked());
        }
    }

    public void setCloseButtonVisible(boolean visible) {
        if (closeBtn != null) closeBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBackButtonVisible(boolean visible) {
        if (backBtn != null) backBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    private void checkWebviewCanBack() {
        if (progressWebView.canGoBack()) {
            backBtn.setVisibility(VISIBLE);
        } else {
            backBtn.setVisibility(INVISIBLE);
        }
    }

    public void load(String url) {
        if (progressWebView != null) progressWebView.loadUrl(url);
    }

    /**
     * Presets the tick state that the checkbox shows when the tips row appears.
     */
    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
        if(showAgainCheckBox != null) showAgainCheckBox.setChecked(isCheck);
    }

    public interface WebViewCloseCallBack {
        void onClosed();
    }
}
