package com.game.usdk.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.game.usdk.UrlConfig;

import java.util.HashMap;

/**
 * 数据统计：接收自定义事件（游戏 reportEvent 与 SQ SDK 事件），上报到统计接口
 */
public class DataStatisticsManager {

    public static final String NAME = "data_statistics";

    private static Context sContext;

    private static final EventManager.EventHandler sEventHandler = new EventManager.EventHandler() {
        @Override
        public void onEvent(EventManager.Event event) {
        }

        @Override
        public void onCustomEvent(EventManager.CustomEvent event) {
            HashMap<String, String> params = DataReportManager.baseParams(sContext);
            params.put("event_parent_id", event.getEventParentId());
            params.put("event_id", event.getEventId());
            params.put("event_time", "" + event.getTimeStamp());
            params.put("extra", event.getExtra() == null ? "" : JSON.toJSONString(event.getExtra()));
            DataReportManager.post(sContext, UrlConfig.URL_DATA_STATISTICS, params,
                    new DataReportManager.ReportCallback("data statistics " + event.getEventId()));
        }
    };

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        EventManager.registerEventHandler(NAME, sEventHandler);
    }
}
