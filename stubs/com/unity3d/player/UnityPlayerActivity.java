/*
 * Stand-in for the Unity game that embeds this SDK: the game's main activity, started by the
 * SDK's SplashActivity through the action "<package>.Main". It does the game's part and no more:
 * it hands itself to the Unity helpers, forwards its lifecycle to GameUSDK, sets the switch-account
 * listener, calls init and on success login, and logs what it receives.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUser;

import welvelix.SdkProxy.SdkSupport.UnityActivityManager;

public class UnityPlayerActivity extends Activity {

    public static final String TAG = "UnityGame";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("unity_player_activity", "layout", getPackageName()));
        UnityActivityManager.Init(this);
        Log.i(TAG, "game started");
        GameUSDK.getInstance().onCreate(this, savedInstanceState);
        GameUSDK.getInstance().setSwitchAccountListener(new GameUSwitchAccountListener() {
            @Override
            public void logoutSuccess() {
                Log.i(TAG, "switch account");
                login();
            }

            @Override
            public void logoutFail(int code, String errMsg) {
                Log.i(TAG, "switch account fail: " + code + " " + errMsg);
            }
        });
        GameUSDK.getInstance().init(this, new GameUInitListener() {
            @Override
            public void initSuccess() {
                Log.i(TAG, "initSuccess");
                login();
            }

            @Override
            public void initFail(int code, String msg) {
                Log.i(TAG, "initFail: " + code + " " + msg);
            }
        });
    }

    private void login() {
        GameUSDK.getInstance().login(this, new GameULoginListener() {
            @Override
            public void loginSuccess(GameUser user) {
                Log.i(TAG, "loginSuccess: uid=" + user.getUid() + " uname=" + user.getUname() + " token=" + user.getToken());
            }

            @Override
            public void loginFail(int code, String errMsg) {
                Log.i(TAG, "loginFail: " + code + " " + errMsg);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameUSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GameUSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameUSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameUSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameUSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameUSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameUSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameUSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameUSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GameUSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
