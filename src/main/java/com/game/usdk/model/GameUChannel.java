/*
 * Holds channel attribution values as public string fields, each starting empty rather than null.
 * wrapperChannelData merges the channel data held by DataReportManager into a caller's map.
 */
package com.game.usdk.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.game.usdk.interfaces.IData;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.xutils.tools.log.LoggerU;

import java.util.HashMap;

/**
 * 用于转化渠道数据到Java Bean
 */
public class GameUChannel implements IData {

    public static final String PT_TYPE_SQW = "1";
    public static final String PT_TYPE_DEFAULT = "2";

    public String third_platform = "";  // 第三方平台类型，看是否跟着PT_TYPE变
    public String pt_code = "";         // 渠道号
    public String browser = "";         // 浏览器值
    public String plat_form = "";       // 平台
    public String referer_type = "";    // 渠道类型
    public String referer = "";         // 渠道
    public String referer_param = "";   // 渠道参数
    public String ad_param = "";        // 广告参数
    public String ad_type = "";         // 广告类型
    public String bid = "";             // 公司id
    public String lid = "";             // 渠道用来区分 连运还是单机
    public String pt_type = "";         // 游戏类型  单机还是连运
    public String c_game_id = "";       // 子游戏称 单机版或hub — SQW标识  PT_TYPE_SQW字段对应的值
    public String fx_c_game_id = "";    // 子游戏id  单机版或hub — SQW标识  PT_TYPE_DEFAULT字段对应的值

    /**
     * Serializes the channel object to JSON, then parses it back as a flat string map, so its
     * fields become map entries. putAll overwrites any caller entry with the same key. The
     * caller's own map is changed and returned. A null map skips the merge and returns null,
     * though the channel is still serialized and logged.
     */
    public static HashMap wrapperChannelData(HashMap map) {
        HashMap<String, String> referMap;
        String referJson = JSON.toJSONString(DataReportManager.getInstance().getGameChannel());
        LoggerU.i("wrap channel info, referer_json :" + referJson);
        referMap = JSONObject.parseObject(referJson, new TypeReference<HashMap<String, String>>() {
        });
        if (map != null) {
            map.putAll(referMap);
        }
        return map;
    }
}
