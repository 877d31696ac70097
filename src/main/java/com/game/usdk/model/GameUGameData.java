/*
 * Holds the role and event data that a game reports, with dataType choosing which event it is. The
 * GAMEDATA_TYPE constants list the event codes. Most values are plain getter and setter pairs.
 * toString uses reflection to list the private instance fields that have values, for logging.
 */
package com.game.usdk.model;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class GameUGameData {

    //新版角色上报
    public static final int GAMEDATA_TYPE_PRE_ENTER_GAME = 1000;       //游戏开始加载数据
    public static final int GAMEDATA_TYPE_SELECT_SERVER = 1001;        //选服事件
    public static final int GAMEDATA_TYPE_CREATE_ROLE = 1002;          //创建角色事件
    public static final int GAMEDATA_TYPE_ENTER_GAME = 1003;           //登录游戏或者切换角色都需要上传这份数据
    public static final int GAMEDATA_TYPE_ROLE_UPDATE = 1004;          //角色事件
    public static final int GAMEDATA_TYPE_EXIT = 1005;                 //角色离开游戏
    public static final int GAMEDATA_TYPE_INGOT_CONSUME = 1006;        //元宝消耗数据
    public static final int GAMEDATA_TYPE_POWER_CHANGE = 1007;         //角色战力变更事件
    /**
     * This code equals GAMEDATA_TYPE_SELECT_SERVER, so a switch cannot have case labels for both
     * constants.
     */
    @Deprecated
    public static final int GAMEDATA_TYPE_PRE_CREATE_ROLE = 1001;      //已经废弃，使用GAMEDATA_TYPE_SELECT_SERVER
    public static final int GAMEDATA_TYPE_ACTIVE = 2000;               //激活游戏
    /**
     * 自定义事件统计
     */
    public static final int GAMEDATA_TYPE_CUSTOM_EVENT = 3000;         //自定义事件统计，通用调用接口

    /**
     * Expected to hold one of the GAMEDATA_TYPE constants; it stays 0 until it is set.
     */
    private int dataType; //需要上传的数据类型
    private String roleId;
    private String roleName;
    private int roleLevel;
    private long power = 0;
    private String zoneId;
    private String zoneName;
    private float balance;
    private String partyName;
    private String vipLevel;
    private String roleCTime;          //角色创建时间
    private String roleLevelMTime;     //角色等级变化时间
    /**
     * Because these String fields start as "", toString lists them even when they were never set,
     * while fields such as roleId start as null and are left out until they are set.
     */
    private String roleType = "";
    private String roleBronLevel = "";
    private String remainCoin = "";
    private String consumeCoin = "";
    private String totleCoin = "";
    private String consumeTime = "";
    private String productId = "";
    private String productName = "";
    private String productPrice = "";
    private String ranking = "";
    private String powerChangeTime = "";
    private String extData = "";
    private String pdata = "";
    /**
     * This map is separate from extData: setExtData(Map) writes this field and getExtDataOld reads
     * it, while setExtData(String) writes extData and getExtData reads it.
     */
    private Map extMapData = new HashMap();

    public long getPower() {
        return power;
    }

    /**
     * The int argument widens to long, so the stored value is the same as with setPower(long).
     */
    @Deprecated
    public void setPower(int power) {
        this.power = power;
    }

    public void setPower(long power) {
        this.power = power;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }


    public String getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getRoleLevelMTime() {
        return roleLevelMTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getRoleBronLevel() {
        return roleBronLevel;
    }

    public void setRoleBronLevel(String roleBronLevel) {
        this.roleBronLevel = roleBronLevel;
    }


    public String getTotleCoin() {
        return totleCoin;
    }

    public void setTotleCoin(String totleCoin) {
        this.totleCoin = totleCoin;
    }

    public String getRemainCoin() {
        return remainCoin;
    }

    public void setRemainCoin(String remainCoin) {
        this.remainCoin = remainCoin;
    }

    public String getConsumeCoin() {
        return consumeCoin;
    }

    public void setConsumeCoin(String consumeCoin) {
        this.consumeCoin = consumeCoin;
    }

    public String getConsumeTime() {
        return consumeTime;
    }

    public void setConsumeTime(String consumeTime) {
        this.consumeTime = consumeTime;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getPowerChangeTime() {
        return powerChangeTime;
    }

    public void setPowerChangeTime(String powerChangeTime) {
        this.powerChangeTime = powerChangeTime;
    }

    /**
     * Returns the stored map itself, so changes the caller makes to it also change this object.
     */
    public Map getExtDataOld() {
        return extMapData;
    }

    public String getExtData() {
        return this.extData;
    }

    /**
     * Stores the caller's map reference. If null is passed, toString leaves this field out.
     */
    public void setExtData(Map ext) {
        this.extMapData = ext;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public String getPdata() {
        return pdata;
    }

    public void setPdata(String pdata) {
        this.pdata = pdata;
    }

    /**
     * Builds one "name : value" line for each field whose modifiers are exactly private. Public
     * static constants fail this test and are never listed. Primitive fields such as dataType,
     * roleLevel and balance are boxed and so are never null, which means they are always printed,
     * e.g. "roleLevel : 0".
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        Field[] declaredFields = this.getClass().getDeclaredFields();
        try {
            for (Field declaredField : declaredFields) {
                // This is an exact comparison, so a field that is private static or private final
                // would not match and would be skipped.
                if (declaredField.getModifiers() == Modifier.PRIVATE) {
                    declaredField.setAccessible(true);
                    if (declaredField.get(this) != null) {
                        stringBuilder.append(declaredField.getName());
                        stringBuilder.append(" : ");
                        stringBuilder.append(declaredField.get(this).toString());
                        stringBuilder.append("\n");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty builder returns a fixed failure message; otherwise the lines come after a
        // header line and a blank line.
        return TextUtils.isEmpty(stringBuilder.toString()) ? "获取上报数据失败！" : "上报数据：\n\n" + stringBuilder.toString();

    }
}
