/*
 * Bean filled by fastjson from an activities response. Each field is bound to its snake_case JSON
 * key through @JSONField. A key missing from the JSON leaves its field null.
 */
package com.game.usdk.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class GameUActivitiesResponse {
    @JSONField(name = "float_icon")
    private GameUActivityFloatInfo floatIconConfig;

    /**
     * Null, not empty, when the response has no activity_list key.
     */
    @JSONField(name = "activity_list")
    private ArrayList<GameUActivityInfo> activeListConfig;

    @JSONField(name = "server_icon")
    private GameUActivityCPInfo serverIconConfig;

    public ArrayList<GameUActivityInfo> getActiveListConfig() {
        return activeListConfig;
    }

    public void setActiveListConfig(ArrayList<GameUActivityInfo> activeListConfig) {
        this.activeListConfig = activeListConfig;
    }

    public GameUActivityFloatInfo getFloatIconConfig() {
        return floatIconConfig;
    }

    public void setFloatIconConfig(GameUActivityFloatInfo floatIconConfig) {
        this.floatIconConfig = floatIconConfig;
    }

    public GameUActivityCPInfo getServerIconConfig() {
        return serverIconConfig;
    }

    public void setServerIconConfig(GameUActivityCPInfo serverIconConfig) {
        this.serverIconConfig = serverIconConfig;
    }
}
