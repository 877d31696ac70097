/*
 * Holds one purchase request from the game side: product, price, role, server and pass-through
 * values, each exposed through a plain getter and setter with no checks, so any value including
 * null is accepted. The no-argument constructor passes the context of the shared GameUSDK instance
 * to GameUBaseParams, so that instance has to be reachable when an order is built. Several fields
 * start with non-null defaults, which lets a caller leave them unset.
 */
package com.game.usdk.model;

import com.game.usdk.GameUSDK;

import java.io.Serializable;

public class GameUOrder extends GameUBaseParams implements Serializable {
    private String cpOrderId; // 订单ID
    private String productId; // 道具ID
    private String orderTime; // 发起订单时间
    private String sign; // 签名
    private String productName; // 道具名称
    /**
     * A float amount: whole values such as 6 are exact, but a value such as 0.1 is held only
     * approximately, so a caller turning it into text may see extra digits; it stays 0.0 if never
     * set.
     */
    private float realPayMoney; // 元单位
    private String roleId; // 角色ID
    private String roleName; //角色名称
    private int roleLevel; //角色等级
    /**
     * Unlike roleId, roleName and partyName, which stay null until set, this field and the next
     * start as empty strings.
     */
    private String roleType = ""; //角色类型
    private String roleBronLevel = "";
    private String partyName; //公会或帮派名称
    private String childGameId = ""; //子游戏id

    private String serverName;
    private int serverId;
    //充值渠道，默认10
    private int radio = 10;

    /**
     * Left at -1 when setGameCoin is never called, which keeps the unset case apart from an
     * explicit 0.
     */
    private int gameCoin = -1;  //cp和平台的货币区间比例,默认不需要传

    private String ext = "";//透传字段

    private String app_ext = "";

    private String roleLevelMTime;

    public GameUOrder() {
        super(GameUSDK.getInstance().getContext());
    }

    public String getChildGameId() {
        return childGameId;
    }

    public void setChildGameId(String childGameId) {
        this.childGameId = childGameId;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public int getRadio() {
        return radio;
    }

    public void setRadio(int radio) {
        this.radio = radio;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public float getRealPayMoney() {
        return realPayMoney;
    }

    public void setRealPayMoney(float realPayMoney) {
        this.realPayMoney = realPayMoney;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getRoleLevelMTime() {
        return roleLevelMTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getGameCoin() {
        return gameCoin;
    }

    /**
     * No range check here; any int, including other negative values, replaces the -1 default.
     */
    public void setGameCoin(int gameCoin) {
        this.gameCoin = gameCoin;
    }

    /**
     * The accessor name appExt differs from the field name app_ext, so code that reads fields by
     * name sees app_ext while code that goes through getter names sees appExt.
     */
    public String getAppExt() {
        return app_ext;
    }

    public void setAppExt(String app_ext) {
        this.app_ext = app_ext;
    }
}
