/*
 * Shows a bottom popup with buttons to pick a photo, take a photo or cancel, and hands the choice
 * to an OnItemClickListener. The layout and button ids are resolved by name at runtime through
 * ResourceMan, and the layout name comes from SDKAppManager. onClick sets isSelectPic or isTakePic
 * just before dismissing, so the dismiss listener can tell a real choice from a cancel. A
 * dismissal with neither flag set calls DWebView.onReceiveNullValue(); this covers the cancel
 * button, a touch above the panel and an outside touch.
 */
package com.lanrato.h5gamessdk.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.branefen.baselibs.utils.ResourceMan;

import wendu.dsbridge.DWebView;

/**
 * des: 选择图片弹出框
 * </p>
 */
public class ImageSelectPopDialog extends PopupWindow implements OnClickListener {

    private Button btn_pick_photo, btn_take_photo, btn_cancel;
    private View mMenuView;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void selectPic();

        void takePic();
    }

    //当选择图片时，置为true，此时说明是在选择图片而非返回
    private boolean isSelectPic = false;

    //当拍照时，置为true，此时说明是在拍照而非返回
    private boolean isTakePic = false;

    public ImageSelectPopDialog(final Activity context, OnItemClickListener itemsOnClick) {
        super(context);
        this.listener = itemsOnClick;

        // Inflated with a null parent, so the popup's size comes from setWidth and setHeight below
        // rather than from the layout root.
        mMenuView = LayoutInflater.from(context)
                .inflate(ResourceMan.getLayoutId(context,
                        SDKAppManager.getInstance().getResName("SDK_LAYOUT_IMAGE_SELECT")),
                        null);
        btn_take_photo = (Button) mMenuView.findViewById(ResourceMan.getResourceId(context, "btn_take_photo"));
        btn_pick_photo = (Button) mMenuView.findViewById(ResourceMan.getResourceId(context, "btn_pick_photo"));
        btn_cancel = (Button) mMenuView.findViewById(ResourceMan.getResourceId(context, "btn_cancel"));

        //取消按钮
        btn_cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }
        });
        //设置按钮监听
        btn_pick_photo.setOnClickListener(this);
        btn_take_photo.setOnClickListener(this);
        //设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Touches are measured against the top edge of the layout_pop view inside the
                // content. An ACTION_UP above that edge counts as a tap on the empty area and
                // closes the popup. For example, if layout_pop starts at 600 px, a release at y
                // 400 dismisses and one at y 700 does not.
                int height = mMenuView.findViewById(ResourceMan.getResourceId(context, "layout_pop")).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the content view, including those below
                // the edge.
                return true;
            }
        });

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                if (!isSelectPic && !isTakePic) {
                    DWebView.onReceiveNullValue();
                }
                else{
                    // After a pick or take, the flags are cleared here instead, so the next
                    // dismissal starts from false again.
                    isSelectPic = false;
                    isTakePic = false;
                }

            }
        });

    }

    public void show(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Shown at the bottom of the window that holds view, with no offset.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Only the pick and take buttons reach here, because the cancel button has its own listener.
     * The flag is set before dismiss() so the dismiss listener treats the dismissal as a choice,
     * and the item listener is called after the popup closes.
     */
    public void onClick(View v) {
        //通过按钮引用判断是哪个按钮，不用id来判断
        if (v == btn_pick_photo) {
            isSelectPic = true;
            dismiss();
            if (listener != null) {
                listener.selectPic();
            }
        } else if (v == btn_take_photo) {
            isTakePic = true;
            dismiss();
            if (listener != null) {
                listener.takePic();
            }
        }
    }

}
