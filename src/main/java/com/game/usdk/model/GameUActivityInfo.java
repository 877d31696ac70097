package com.game.usdk.model;

public class GameUActivityInfo {
    public String activity_id;  // 活动id
    public long delay_show_seconds; // delay_show_seconds 秒之后调用。
    public int daily_show_times; // 每天显示次数
    public String page_url;     // webview的url地址。
}
