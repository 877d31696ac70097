/*
 * Builds the token-verification request by adding the encoded device info and a self-platform flag
 * to the base parameters.
 */
package com.game.usdk.model;

import android.content.Context;

import com.game.usdk.GameUSDK;

import java.io.Serializable;

public class GameUReqOfVerifyToken extends GameUBaseParams implements Serializable {
    public String ptoken ; // 各个SDK渠道token
    public String pdata;    //预留参数
    public String device_info;
    public String is_self;

    public String tj_way = "1";
    public String tj_from = "501";

    public String puid;

    public GameUReqOfVerifyToken(Context context) {
        super(context);
        device_info = new GameUDeviceInfo(context).getDeviceInfo();
        // Set to "1" only when the interceptor platform ID equals GameUSDK.PID_DEFAULT, and "0"
        // otherwise.
        is_self = GameUSDK.getInstance().getInterceptorPid().equals(GameUSDK.PID_DEFAULT) ? "1" : "0";
    }

}
