/*
 * Builds a check box from an ImageView icon followed by a TextView, both created in code and added
 * to this LinearLayout. XML attributes are matched by name and read through a TypedArray built
 * from their own resource ids. The values are stored in fields that ensureCheckButton and
 * ensureTextView read when they create the children. Tapping the icon or the text flips the
 * checked state, swaps the icon and reports the new value to OnCheckedStateListener. The
 * three-argument setText turns up to two substrings of the text into clickable spans that report
 * to OnTextClickListener.
 */
package com.lanrato.h5gamessdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.baselibs.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class SQCheckBox extends LinearLayout {

    private static final String TAG = SQCheckBox.class.getSimpleName();
    private CharSequence text;
    private TextView textView;
    private ImageView checkButton;
    private Drawable checkedIcon;
    private Drawable uncheckedIcon;

    /**
     * -1 marks a value not given in XML; the ensure methods then leave the platform defaults in
     * place.
     */
    private int textSize = -1;
    private int textColor = -1;
    private int textColorHighlight = -1;

    private boolean checked = false;
    private int checkedIconSize = -1;

    public SQCheckBox(Context context) {
        super(context);
        init(context, null);
    }

    public SQCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SQCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public SQCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        // Without attributes only the two children are created. The icon stays empty because no
        // drawables are set and setChecked is not called.
        if (attributeSet == null) {
            ensureCheckButton();
            ensureTextView();
            return;
        }

        // 设置自定义属性
        List<Integer> attrs = new ArrayList<>();
        SparseArray<String> attrMap = new SparseArray<>(8);

        int count = attributeSet.getAttributeCount();
        for (int i = 0; i < count; i++) {
            int id = attributeSet.getAttributeNameResource(i);
            Log.i(TAG, attributeSet.getAttributeName(i));
            switch (attributeSet.getAttributeName(i)) {
                case "text":
                    attrs.add(id);
                    attrMap.put(id, "text");
                    break;
                case "textSize":
                    attrs.add(id);
                    attrMap.put(id, "textSize");
                    break;
                case "textColor":
                    attrs.add(id);
                    attrMap.put(id, "textColor");
                    break;
                case "textColorHighlight":
                    attrs.add(id);
                    attrMap.put(id, "textColorHighlight");
                    break;
                case "checked":
                    attrs.add(id);
                    attrMap.put(id, "checked");
                    break;
                case "checkedIcon":
                    attrs.add(id);
                    attrMap.put(id, "checkedIcon");
                    break;
                case "uncheckedIcon":
                    attrs.add(id);
                    attrMap.put(id, "uncheckedIcon");
                    break;
                case "checkedIconSize":
                    attrs.add(id);
                    attrMap.put(id, "checkedIconSize");
                    break;
            }
        }

        // obtainStyledAttributes needs a plain int array of the collected ids.
        int[] attrIds = new int[attrs.size()];
        for (int i = 0; i < attrs.size(); i++) {
            attrIds[i] = attrs.get(i);
        }

        TypedArray array = context.obtainStyledAttributes(attributeSet, attrIds);

        for (int i = 0; i < array.getIndexCount(); i++) {
            // The key comes from attrMap by position in attrs, and each value is read with the
            // index the TypedArray reports for that position.
            String key = attrMap.get(attrs.get(i));
            switch (key) {
                case "text":
                    text = array.getString(array.getIndex(i));
                    break;
                case "textSize":
                    textSize = array.getDimensionPixelSize(array.getIndex(i), -1);
                    break;
                case "textColor":
                    textColor = array.getColor(array.getIndex(i), -1);
                    break;
                case "textColorHighlight":
                    textColorHighlight = array.getColor(array.getIndex(i), -1);
                    break;
                case "checked":
                    checked = array.getBoolean(array.getIndex(i), false);
                    break;
                case "checkedIcon":
                    checkedIcon = array.getDrawable(array.getIndex(i));
                    break;
                case "uncheckedIcon":
                    uncheckedIcon = array.getDrawable(array.getIndex(i));
                    break;
                case "checkedIconSize":
                    checkedIconSize = array.getDimensionPixelSize(array.getIndex(i), -1);
                    break;
            }
        }
        // The TypedArray is recycled only after the last value has been read from it.
        array.recycle();

        // The button must exist before setChecked sets its drawable, and the text view must exist
        // before setText. The button is added first, so it sits before the text.
        ensureCheckButton();
        setChecked(checked);
        ensureTextView();
        setText(text);
    }

    private void ensureCheckButton() {
        if (checkButton == null) {
            checkButton = new ImageView(getContext());
            if (checkedIconSize != -1) {
                // Without a size, the ImageView gets default LinearLayout params from addView.
                checkButton.setLayoutParams(new LayoutParams(checkedIconSize, checkedIconSize));
            }
            checkButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setChecked(!checked);
                    if (onCheckedStateListener != null) {
                        onCheckedStateListener.onChecked(checked);
                    }
                }
            });
            addView(checkButton);
        }
    }

    private void ensureTextView() {
        if (textView == null) {
            textView = new TextView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 16);
            // The 5 dp left margin spaces the text from the icon, and the 2 dp top and bottom
            // padding with a 1.2 line multiplier sets its vertical spacing.
            layoutParams.leftMargin = DisplayUtil.dip2px(getContext(), 5.0F);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setLineSpacing(0.0F, 1.2F);
            textView.setPadding(0, DisplayUtil.dip2px(getContext(), 2.0F), 0, DisplayUtil.dip2px(getContext(), 2.0F));
            if (textSize != -1) {
                // textSize holds pixels from getDimensionPixelSize, so the unit must be PX to
                // avoid scaling the value a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            if (textColor != -1) {
                textView.setTextColor(textColor);
            }
            // Uses the same toggle as the icon, so a tap on the text also flips the state and
            // notifies the listener.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setChecked(!checked);
                    if (onCheckedStateListener != null) {
                        onCheckedStateListener.onChecked(checked);
                    }
                }
            });
            // A transparent highlight removes the tint that a pressed clickable span would
            // otherwise draw.
            textView.setHighlightColor(Color.TRANSPARENT);
            addView(textView);
        }
    }

    /**
     * Only swaps the drawable and does not call OnCheckedStateListener, so changes made from code
     * are not reported. A null icon for the new state leaves the image blank.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        checkButton.setImageDrawable(checked ? checkedIcon : uncheckedIcon);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setText(CharSequence text) {
        this.text = text;
        textView.setText(text);
    }

    /**
     * Example: for "同意用户协议和隐私政策", clickText1 "用户协议" gets a span over 2..6 and clickText2 "隐私政策"
     * one over 7..11. LinkMovementMethod is needed for the spans to receive taps. An empty text is
     * set as it is, with no spans.
     */
    public void setText(final String text, String clickText1, String clickText2) {
        this.text = text;
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            setSpan(style, text, clickText1);
            setSpan(style, text, clickText2);
            textView.setText(style);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textView.setText(text);
        }
    }

    /**
     * An empty clickText adds nothing. Only the first occurrence is linked, since indexOf returns
     * the first match.
     */
    private void setSpan(SpannableStringBuilder style, final String text, final String clickText) {
        if (TextUtils.isEmpty(clickText)) {
            return;
        }
        int start = text.indexOf(clickText);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (onTextClickListener != null) {
                    onTextClickListener.onTextClick(clickText);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Linked text uses textColorHighlight when it is set, otherwise the paint's link
                // color; the background and underline are cleared.
                if (textColorHighlight != -1) {
                    ds.setColor(textColorHighlight);
                } else {
                    ds.setColor(ds.linkColor);
                }
                ds.bgColor = Color.TRANSPARENT;
                ds.setUnderlineText(false);
            }
        }, start, start + clickText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Both listeners may be null; every click path checks before calling them.
     */
    private OnTextClickListener onTextClickListener;
    private OnCheckedStateListener onCheckedStateListener;

    public void setOnTextClickListener(OnTextClickListener listener) {
        onTextClickListener = listener;
    }

    public void setOnCheckedStateListener(OnCheckedStateListener listener) {
        onCheckedStateListener = listener;
    }

    public interface OnTextClickListener {
        void onTextClick(String text);
    }

    public interface OnCheckedStateListener {
        void onChecked(boolean checked);
    }

}
