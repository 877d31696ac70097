/*
 * Stand-in for the Unity game that embeds this SDK: the game's main activity, started by the
 * SDK's SplashActivity through the action "<package>.Main". It does the game's part and no more:
 * it hands itself to the Unity helpers and logs what it receives.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import welvelix.SdkProxy.SdkSupport.UnityActivityManager;

public class UnityPlayerActivity extends Activity {

    public static final String TAG = "UnityGame";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("unity_player_activity", "layout", getPackageName()));
        UnityActivityManager.Init(this);
        Log.i(TAG, "game started");
    }
}
