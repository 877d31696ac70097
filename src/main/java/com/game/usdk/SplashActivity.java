/*
 * Shows a splash layout, then after three seconds starts the game's main activity through an
 * implicit action and closes itself. The back key is ignored so the splash can't be left early. A
 * delayed callback that has not run yet is dropped when the activity is destroyed.
 */
package com.game.usdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class SplashActivity extends Activity {

    private Handler mSplashHandler;
    private static String mPackageName = "";
    public final static String ACTION_NAME_MAIN = ".Main";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name at runtime, and getIdentifier returns 0 when no such
        // layout exists.
        int layoutId = getResources().getIdentifier("gus_layout_splash", "layout", getPackageName());
        setContentView(layoutId);
        mSplashHandler = new Handler(Looper.getMainLooper());
        mPackageName = getApplication().getPackageName();
        startGameActivity();
    }

    private void startGameActivity() {
        mSplashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("GameUSDK", "finish splash! startGameActivity:" + mPackageName);
                Intent intent = new Intent();
                // The action is the package name plus ".Main", so package com.x.y gives
                // com.x.y.Main; an activity must declare that action for startActivity to resolve.
                intent.setAction(mPackageName + ACTION_NAME_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // Stops the delayed start from firing after the splash is gone.
        mSplashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    }
}
