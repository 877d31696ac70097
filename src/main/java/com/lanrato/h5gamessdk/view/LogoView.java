/*
 * Lays out a frame whose first child is an optional centered logo ImageView. It switches the
 * frame's top and bottom padding between two pairs depending on whether the logo is shown. init
 * reads XML attributes and then applies them through the overridden setVisibility, which sends
 * every visibility change to setLogoVisible. That method adds or removes the logo view and applies
 * the padding pair. setLogo and setLogoSize store values and push them to the logo view only if it
 * has already been created.
 */
package com.lanrato.h5gamessdk.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class LogoView extends FrameLayout {
    private Drawable logo;
    private boolean logoVisible = true;
    /**
     * Size used when the logo view is created; it stays LayoutParams.WRAP_CONTENT until set from
     * XML or setLogoSize.
     */
    private int logoWidth = LayoutParams.WRAP_CONTENT;
    private int logoHeight = LayoutParams.WRAP_CONTENT;

    /**
     * Created lazily the first time the logo is shown and reused afterwards; removing it from the
     * frame keeps the instance.
     */
    private ImageView logoView;

    /**
     * Top and bottom padding pairs: the Visible values apply while the logo is shown and the Gone
     * values while it is hidden. Left and right padding are left as they are.
     */
    private int logoVisiblePaddingTop;
    private int logoGonePaddingTop;

    private int logoVisiblePaddingBottom;
    private int logoGonePaddingBottom;

    public LogoView(Context context) {
        super(context);
        init(context, null);
    }

    public LogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LogoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Without XML attributes the logo defaults to visible, so the visible padding pair is
        // applied and the logo view is created right away.
        if (null == attrs) {
            setLogoVisible(logoVisible);
            return;
        }

        // attrIdSet and attrNameMap are filled together. The list gives the order of ids passed to
        // obtainStyledAttributes, and the map turns each id back into an attribute name for the
        // second switch.
        List<Integer> attrIdSet = new ArrayList<>();
        SparseArray<String> attrNameMap = new SparseArray<>(8);

        // Attributes are matched by their plain name, whatever their namespace; names not listed
        // here are skipped.
        for (int i = 0, count = attrs.getAttributeCount(); i < count; i++) {
            int attrId = attrs.getAttributeNameResource(i);
            String key = attrs.getAttributeName(i);
            switch (key) {
                case "logo":
                    attrIdSet.add(attrId);
                    attrNameMap.put(attrId, "logo");
                    break;
                case "logoWidth":
                    attrIdSet.add(attrId);
                    attrNameMap.put(attrId, "logoWidth");
                    break;
                case "logoHeight":
                    attrIdSet.add(attrId);
                    attrNameMap.put(attrId, "logoHeight");
                    break;
                case "logoVisible":
                    attrIdSet.add(attrId);
                    attrNameMap.put(attrId, "logoVisible");
                    break;
                case "logoVisiblePaddingTop":
                    attrIdSet.add(attrId);
                    attrNameMap.put(attrId, "logoVisiblePaddingTop");
                    break;
                case "logoGonePaddingTop":
                    attrIdSet.add(attrId);
                    attrNameMap.put(attrId, "logoGonePaddingTop");
                    break;
                case "logoVisiblePaddingBottom":
                    attrIdSet.add(attrId);
                    attrNameMap.put(attrId, "logoVisiblePaddingBottom");
                    break;
                case "logoGonePaddingBottom":
                    attrIdSet.add(attrId);
                    attrNameMap.put(attrId, "logoGonePaddingBottom");
                    break;
            }
        }

        int[] attrIds = new int[attrIdSet.size()];
        for (int i = 0; i < attrIdSet.size(); i++) {
            attrIds[i] = attrIdSet.get(i);
        }
        TypedArray array = context.obtainStyledAttributes(attrs, attrIds);
        for (int i = 0; i < array.getIndexCount(); i++) {
            String key = attrNameMap.get(attrIdSet.get(i));

            switch (key) {
                case "logo":
                    logo = array.getDrawable(array.getIndex(i));
                    break;
                case "logoWidth":
                    // A missing dimension falls back to WRAP_CONTENT, the same default the field
                    // starts with.
                    logoWidth = array.getDimensionPixelSize(array.getIndex(i), LayoutParams.WRAP_CONTENT);
                    break;
                case "logoHeight":
                    logoHeight = array.getDimensionPixelSize(array.getIndex(i), LayoutParams.WRAP_CONTENT);
                    break;
                case "logoVisible":
                    logoVisible = array.getBoolean(array.getIndex(i), logoVisible);
                    break;
                case "logoVisiblePaddingTop":
                    logoVisiblePaddingTop = array.getDimensionPixelSize(array.getIndex(i), 0);
                    break;
                case "logoGonePaddingTop":
                    logoGonePaddingTop = array.getDimensionPixelSize(array.getIndex(i), 0);
                    break;
                case "logoVisiblePaddingBottom":
                    logoVisiblePaddingBottom = array.getDimensionPixelSize(array.getIndex(i), 0);
                    break;
                case "logoGonePaddingBottom":
                    logoGonePaddingBottom = array.getDimensionPixelSize(array.getIndex(i), 0);
                    break;
            }
        }
        // The TypedArray is recycled once all values are read.
        array.recycle();
        // Goes through the overridden setVisibility, so the padding pair and the logo view are
        // applied here too.
        setVisibility(logoVisible ? VISIBLE : INVISIBLE);
    }

    /**
     * Before the logo view exists the drawable is only stored; setLogoVisible applies it when the
     * view is created.
     */
    public void setLogo(Drawable drawable) {
        logo = drawable;
        if (null != logoView) {
            logoView.setImageDrawable(logo);
        }
    }

    public void setLogoSize(int width, int height) {
        logoWidth = width;
        logoHeight = height;
        if (null != logoView) {
            // The logo view was given FrameLayout params when created, so this cast holds.
            FrameLayout.LayoutParams layoutParams = (LayoutParams) logoView.getLayoutParams();
            layoutParams.width = logoWidth;
            layoutParams.height = logoHeight;
            logoView.setLayoutParams(layoutParams);
        }
    }

    public void setLogoPaddingTopBottom(int visibleTop, int goneTop, int visibleBottom, int goneBottom) {
        logoVisiblePaddingTop = visibleTop;
        logoGonePaddingTop = goneTop;
        logoVisiblePaddingBottom = visibleBottom;
        logoGonePaddingBottom = goneBottom;
        // Only the pair that matches the current state is applied now, and the other pair waits
        // for the next visibility change. Example: while hidden, with visibleTop 20 and goneTop 4,
        // the top padding becomes 4.
        super.setPadding(getPaddingLeft(), logoVisible ? logoVisiblePaddingTop : logoGonePaddingTop,
                getPaddingRight(), logoVisible ? logoVisiblePaddingBottom : logoGonePaddingBottom);
    }

    @Override
    public void setVisibility(int visibility) {
        // Anything other than VISIBLE becomes INVISIBLE, so setVisibility(GONE) still keeps the
        // frame's space in the layout. It only removes the logo and applies the gone padding.
        super.setVisibility(visibility == VISIBLE ? VISIBLE : INVISIBLE);
        setLogoVisible(visibility == VISIBLE);
    }

    private void setLogoVisible(boolean visible) {
        logoVisible = visible;
        super.setPadding(getPaddingLeft(), logoVisible ? logoVisiblePaddingTop : logoGonePaddingTop,
                getPaddingRight(), logoVisible ? logoVisiblePaddingBottom : logoGonePaddingBottom);

        if (logoVisible) {
            if (null == logoView) {
                logoView = new ImageView(getContext());
                // The size comes from logoWidth and logoHeight at creation time; later changes go
                // through setLogoSize.
                logoView.setLayoutParams(new LayoutParams(logoWidth, logoHeight));
            }
            FrameLayout.LayoutParams layoutParams = (LayoutParams) logoView.getLayoutParams();
            // Gravity is set on every show, so the logo is centered even if its params were
            // replaced through setLogoSize.
            layoutParams.gravity = Gravity.CENTER;
            logoView.setLayoutParams(layoutParams);

            logoView.setImageDrawable(logo);
            if (null == logoView.getParent()) {
                // Index 0 puts the logo first among the children, so FrameLayout draws it beneath
                // the others.
                addView(logoView, 0);
            }
        } else {
            if (null != logoView) {
                // The instance is kept, so the next time the logo is shown this same view is added
                // back.
                removeView(logoView);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the drawable's callback and the image lets the drawable stop calling back into
        // this view after detach. The logo field still holds the drawable, so a later setLogo or
        // visibility change shows it again.
        if (null != logo) {
            logo.setCallback(null);
        }
        if (null != logoView) {
            logoView.setImageDrawable(null);
        }
    }
}
