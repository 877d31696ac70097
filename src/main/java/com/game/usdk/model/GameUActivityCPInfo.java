package com.game.usdk.model;

/**
 * cp自己定义图标的跳转与点击跳转与内置跳转对象
 */
public class GameUActivityCPInfo  {
    public String icon_url;//cp 自己定义图标的地址
    public String page_url;//cp 图标对应的跳转
}
