/*
 * Collects an order request as public fields that callers assign directly; the constructor only
 * forwards the given Context to GameUBaseParams. Only app_ext and pdata start as empty strings;
 * the other strings start null, and money and game_coin start at zero.
 */
package com.game.usdk.model;

import android.content.Context;

import java.io.Serializable;

public class GameUReqOfOrder extends GameUBaseParams implements Serializable {

    public String uid;
    public String appid;
    public String order_no; //cpOrderId
    public String product_id;
    public float money;
    public String pt_type;
    public String actor_id; //角色ID
    public String actor_name; //角色名称
    public String sid; //服务器ID
    public String subject;
    public String sname;
    public int game_coin;
    public String sign;
    public String device_info;
    public String time;
    public String login_account;
    public String referer;//包含渠道参数
    public String ext;//扩展字段
    public String ap_ext;
    public String app_ext = "";//app_ext
    public String pdata = "";

    public String pdata_ext;

    public GameUReqOfOrder(Context context) {
        super(context);
    }


}
