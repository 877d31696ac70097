/*
 * fastjson bean for the floating icon; floatSide 2 and floatYBottom 30 stay as defaults when their
 * keys are absent.
 */
package com.game.usdk.model;

import com.alibaba.fastjson.annotation.JSONField;

public class GameUActivityFloatInfo {
    @JSONField(name = "float_side")
    public int floatSide = 2;   // 0：无  1：左侧 2：右侧

    @JSONField(name = "float_bottom_percent")
    public int floatYBottom = 30;     //  默认30%

    @JSONField(name = "activity_id")
    public String activityId;

    @JSONField(name = "page_url")
    public String pageUrl;

    @JSONField(name = "icon_url")
    public String iconUrl;
}
