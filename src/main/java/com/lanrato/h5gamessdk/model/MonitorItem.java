package com.lanrato.h5gamessdk.model;

import java.util.HashMap;

/**
 * 监控数据：业务的一个步骤及其起止时间、结果
 */
public class MonitorItem extends HashMap<String, Object> {

    public void setBizId(String bizId) {
        put("biz_id", bizId);
    }

    public void setStep(String step) {
        put("step", step);
    }

    public void start() {
        put("start_time", System.currentTimeMillis());
        remove("end_time");
        remove("cost_time");
    }

    public void end() {
        long endTime = System.currentTimeMillis();
        put("end_time", endTime);
        if (get("start_time") != null) {
            put("cost_time", endTime - (Long) get("start_time"));
        }
    }

    public void setResult(String result) {
        put("result", result);
    }

    public void setLogInfo(String logInfo) {
        put("log_info", logInfo);
    }
}
