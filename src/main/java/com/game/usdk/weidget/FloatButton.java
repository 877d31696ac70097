/*
 * Draws a circular floating button with centred text and an optional grey ring, which the user can
 * drag inside its parent and which snaps to the nearest parent edge on release. Touch events go to
 * a GestureDetector that uses this view as its listener. onDown claims the gesture, onScroll moves
 * the view with layout offsets clamped to the parent, and onSingleTapUp turns a tap into
 * performClick. ACTION_UP is handled in onTouchEvent itself, so the snap happens after the
 * detector has seen the release. The parent is cast to ViewGroup in both the drag and the snap
 * code.
 */
package com.game.usdk.weidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.game.usdk.xutils.tools.utils.ViewUtils;

public class FloatButton extends View implements GestureDetector.OnGestureListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Computed once per instance from 20 sp through ViewUtils.sp2px.
     */
    private final float textSize = ViewUtils.sp2px(20);
    private String text;
    private int borderWidth;
    private GestureDetector gestureDetector;

    public FloatButton(Context context) {
        super(context);
        init(context);
    }

    public FloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        paint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, this);
        // With long press disabled, a finger held still and then moved is still delivered as
        // onScroll. It is not swallowed as a long press.
        gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // The circle is centred on half the width and its radius is reduced by the border width.
        // The ring stroked later, centred on that same radius, therefore stays inside the view's
        // bounds.
        canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2 - borderWidth, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        // setText must have been called before the first draw.
        canvas.drawText(text, getWidth()/2, getHeight() / 2f + getTextBaseline(), paint);
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(Color.LTGRAY);
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2 - borderWidth, paint);
        }
    }

    /**
     * Gives the offset from the vertical centre to the baseline that centres the glyph box. For
     * example, with top -30 and bottom 8 it returns 38/2 - 8 = 11, so the baseline sits 11 px
     * below centre.
     */
    private float getTextBaseline() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (metrics.bottom - metrics.top) / 2 - metrics.bottom;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setBorderWidth(int width) {
        this.borderWidth = width;
        invalidate();
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The release is forwarded first, so a tap still reaches onSingleTapUp and performs
            // the click before the view is snapped.
            gestureDetector.onTouchEvent(event);
            // snap to the nearest edge of the parent
            ViewGroup parent = (ViewGroup) getParent();
            int l = getLeft();
            int r = getRight();
            int t = getTop();
            int b = getBottom();
            // l, t, L and B are the gaps to the left, top, right and bottom parent edges. The
            // nested comparisons pick the smallest gap. Ties go to the edge tested later: bottom
            // over right, right over top, top over left.
            int L = parent.getWidth() - r;
            int B = parent.getHeight() - b;

            if (l < t) {
                if (l < L) {
                    if (l < B) {
                        // Example: in a 1000x2000 parent, a view spanning x 100–200 and y 500–600
                        // has l=100, t=500, L=800 and B=1400. It moves left by getX(), which is
                        // 100 with no translation, and lands at x=0.
                        offsetLeftAndRight((int) -getX());
                    } else {
                        offsetTopAndBottom(parent.getHeight() - getBottom());
                    }
                } else {
                    if (L < B) {
                        offsetLeftAndRight(parent.getWidth() - getRight());
                    } else {
                        offsetTopAndBottom(parent.getHeight() - getBottom());
                    }
                }
            } else {
                if (t < L) {
                    if (t < B) {
                        offsetTopAndBottom((int) -getY());
                    } else {
                        offsetTopAndBottom(parent.getHeight() - getBottom());
                    }
                } else {
                    if (L < B) {
                        offsetLeftAndRight(parent.getWidth() - getRight());
                    } else {
                        offsetTopAndBottom(parent.getHeight() - getBottom());
                    }
                }
            }
            invalidate();
            return true;
        }
        // Down and move events go only to the detector. Because onDown returns true, the detector
        // reports ACTION_DOWN as consumed, and the later events of the gesture then reach this
        // view.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }



    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        performClick();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        ViewGroup parent = (ViewGroup) getParent();

        // The view moves during the drag, so e2's local position minus the down position is how
        // far the finger has drifted from where it grabbed the view. Applying that offset on each
        // call keeps the grab point under the finger.
        float offsetX = e2.getX() - e1.getX();
        float offsetY = e2.getY() - e1.getY();

        if (distanceX != 0) {
            // The offset is clamped so the view never leaves the parent. With left 10 and offsetX
            // -30, offsetX becomes -10 and the left edge lands on 0.
            if (getLeft() + offsetX < 0) {
                offsetX = -getLeft();
            } else if (getRight() + offsetX > parent.getWidth()) {
                offsetX = parent.getWidth() - getRight();
            }
            // The int cast truncates toward zero, so sub-pixel drift is dropped on each event.
            offsetLeftAndRight((int) offsetX);
        }

        if (distanceY != 0) {
            if (getTop() + offsetY < 0) {
                offsetY = -getTop();
            } else if (getBottom() + offsetY > parent.getHeight()) {
                offsetY = parent.getHeight() - getBottom();
            }
            offsetTopAndBottom((int) offsetY);
        }

        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
