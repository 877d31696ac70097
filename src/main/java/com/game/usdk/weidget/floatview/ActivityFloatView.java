package com.game.usdk.weidget.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.game.usdk.manager.ActivitiesManager;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.model.GameUActivityFloatInfo;
import com.game.usdk.xutils.ImageDownLoader;
import com.game.usdk.xutils.tools.utils.ResUtil;

/**
 * 活动悬浮图标：可拖动，点击打开活动页，可关闭
 */
public class ActivityFloatView extends PopupWindow implements View.OnTouchListener, View.OnClickListener {

    private final Context context;
    private final ImageView iconView;
    private final View closeView;
    private GameUActivityFloatInfo floatInfo;
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    private float xDownInScreen;
    private float yDownInScreen;
    private int xDownParams;
    private int yDownParams;

    public ActivityFloatView(Context context, GameUActivityFloatInfo floatInfo) {
        super(context);
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(ResUtil.layout(context, "gus_view_activity_float"), null);
        iconView = (ImageView) rootView.findViewById(ResUtil.view(context, "sdk_float_img_small_logo"));
        closeView = rootView.findViewById(ResUtil.view(context, "sdk_float_img_close"));
        iconView.setOnTouchListener(this);
        closeView.setOnClickListener(this);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.floatInfo = floatInfo;
    }

    public void setFloatIconConfig(GameUActivityFloatInfo floatInfo) {
        this.floatInfo = floatInfo;
        ImageDownLoader.getInstance(context).load(floatInfo.iconUrl, new ImageDownLoader.OnImageLoaderListener() {
            @Override
            public void onImageLoaded(Bitmap bitmap, String filePath) {
                if (bitmap != null) iconView.setImageBitmap(bitmap);
            }
        });
    }

    public void startFloatView(Activity activity) {
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 1:左侧 2:右侧；高度为距底部的百分比
        mParams.x = floatInfo.floatSide == 1 ? 0 : ActivitiesManager.screenWidth - getContentView().getMeasuredWidth();
        mParams.y = ActivitiesManager.screenHeight * (100 - floatInfo.floatYBottom) / 100;
        showAtLocation(activity.getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, mParams.x, mParams.y);
    }

    public void hideView() {
        dismiss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY();
                xDownParams = mParams.x;
                yDownParams = mParams.y;
                break;
            case MotionEvent.ACTION_MOVE:
                mParams.x = xDownParams + (int) (event.getRawX() - xDownInScreen);
                mParams.y = yDownParams + (int) (event.getRawY() - yDownInScreen);
                ActivitiesManager.INSTANCE.updateWindow(mParams);
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getRawX() - xDownInScreen) < 10 && Math.abs(event.getRawY() - yDownInScreen) < 10) {
                    ActivitiesManager.INSTANCE.realOpenActivityUrl(context, floatInfo.activityId, floatInfo.pageUrl,
                            ActivitiesManager.TYPE_ACTIVITY_FLOAT);
                }
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == closeView) {
            DataReportManager.getInstance().reportActivityFloatClickEvent(context, ActivitiesManager.KEY_FLOAT_CLOSE, floatInfo.activityId);
            ActivitiesManager.INSTANCE.destroyFloatView();
        }
    }
}
