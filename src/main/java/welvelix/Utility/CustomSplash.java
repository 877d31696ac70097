/*
 * Shows a splash image in a host activity, fades it in and back out, then hides it and notifies a
 * WaitListener. A caller gets the shared object from Instance() and calls onCreate, which looks up
 * the ImageView and drawable by resource name and then calls ShowCustomSplash. The end of the
 * animation calls FinishCustomSplash on the UI thread. The activity, view and listener are kept in
 * fields so these later callbacks can reach them.
 */
package welvelix.Utility;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class CustomSplash {
    static CustomSplash mInstance;

    Activity activityHost;
    ImageView splashView;
    Resources res;
    String packageName;
    WaitListener listener;

    public static CustomSplash Instance() {
        if (mInstance == null) {
            mInstance = new CustomSplash();
        }
        return mInstance;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState, WaitListener waitListener) {
        activityHost = activity;
        res = activityHost.getApplicationContext().getResources();
        listener=waitListener;
        packageName = activity.getApplicationContext().getPackageName();

        // Views and drawables are found by name at runtime, so the host layout needs a view whose
        // id is named imageView.
        View v = activityHost.findViewById(res.getIdentifier("imageView", "id", packageName));
        if (v != null) {
            splashView = (ImageView) v;
            if (splashView != null) {
                // getIdentifier returns 0 for a missing drawable, and then the listener is told to
                // finish at once and nothing is shown.
                if (res.getIdentifier("ares_splash", "drawable", packageName) > 0) {
                    splashView.setImageResource(res.getIdentifier("ares_splash", "drawable", packageName));

                }else{
                    if(listener!=null)
                    listener.OnFinish();
                    return;
                }
            }


        } else {
            Log.e("CustomSplash", "view null");
            if(listener!=null)
            listener.OnFinish();
        }
        // This call is also reached after the null-view branch, where the listener has already
        // been notified; the posted runnable does something only if splashView is non-null.
        ShowCustomSplash();
    }

    public void FinishCustomSplash() {
        // runOnUiThread lets this public method be called from any thread; the view is hidden
        // before the listener is notified.
        activityHost.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (splashView != null) {
                    splashView.setVisibility(View.INVISIBLE);
                }
                if(listener!=null)
                    listener.OnFinish();
            }
        });
    }

    public void ShowCustomSplash() {
        activityHost.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (splashView != null) {
                    splashView.setVisibility(View.VISIBLE);
                    alpha(splashView, 3000);
                }
            }
        });

    }

    public void alpha(View v, int time) {
        //创建一个AlphaAnimation透明度渐变动画（渐隐渐现,即透明度）
        //第一个参数和第二个参数分别是起始和结束透明度，从0到1，
        //所以这里是从0%~100%，也就是从隐形到完全呈现出来
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(time);//设置动画的持续时间
        // One repeat in REVERSE mode plays 0 to 1 and then 1 to 0. With time 3000 the view fades
        // in over 3 s and out over 3 s, so onAnimationEnd, and with it FinishCustomSplash, fires
        // only after about 6 s, once the fade-out is done.
        animation.setRepeatCount(1);//设置重复次数
        animation.setRepeatMode(Animation.REVERSE); //set repeat mode
        //设置动画执行监听器
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FinishCustomSplash();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(animation);//启动动画
    }


    public interface WaitListener {
        void OnFinish();
    }
}
