package com.branefen.baselibs.view.verifycationcodeview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.baselibs.utils.ResourceMan;

/**
 * 验证码输入框：一排方格显示输入的数字，实际输入由覆盖其上的透明 EditText 接收
 */
public class VerificationCodeView extends RelativeLayout {

    private LinearLayout containerLayout;
    private EditText editText;
    private TextView[] textViews = new TextView[0];
    private InputCompleteListener inputCompleteListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(ResourceMan.getLayoutId(context, "sdk_baselibs_verifycode_layout"), this);
        containerLayout = (LinearLayout) findViewById(ResourceMan.getResourceId(context, "vcview_layout_container"));
        editText = (EditText) findViewById(ResourceMan.getResourceId(context, "vcview_et"));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showContent();
                if (inputCompleteListener == null) {
                    return;
                }
                if (s.length() == textViews.length) {
                    inputCompleteListener.inputComplete();
                } else {
                    inputCompleteListener.deleteContent();
                }
            }
        });
    }

    /**
     * 设置输入框（位数）数量
     */
    public void setEtNumber(int etNumber) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(etNumber)});
        containerLayout.removeAllViews();
        textViews = new TextView[etNumber];
        for (int i = 0; i < etNumber; i++) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            containerLayout.addView(textView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            textViews[i] = textView;
        }
        showContent();
    }

    public int getEtNumber() {
        return textViews.length;
    }

    private void showContent() {
        String content = getInputContent();
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setText(i < content.length() ? String.valueOf(content.charAt(i)) : "");
            boolean focus = i == Math.min(content.length(), textViews.length - 1);
            textViews[i].setBackgroundResource(ResourceMan.getDrawableId(getContext(),
                    focus ? "sdk_baselibs_shape_icv_et_bg_focus" : "sdk_baselibs_shape_icv_et_bg_normal"));
        }
    }

    public void clearInputContent() {
        editText.setText("");
    }

    public String getInputContent() {
        return editText.getText().toString();
    }

    public EditText getEditText() {
        return editText;
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {

        void inputComplete();

        void deleteContent();
    }
}
