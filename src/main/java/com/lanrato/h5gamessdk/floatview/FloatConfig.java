/*
 * Carries the floating ball's settings as plain mutable state: whether the ball shows, which side
 * and height it sits at, which optional menu entries are switched on, the URLs or QR-code image
 * links those entries open, and which entries carry a red dot. Every field has a default, so a
 * freshly built instance hides all optional entries and red dots while still showing the ball
 * itself. Getters and setters read and write fields directly, with no checks and no
 * synchronization.
 */
package com.lanrato.h5gamessdk.floatview;

public class FloatConfig {

    /**
     * Page-type codes run from 1 to 10 as plain ints, a separate numbering from FloatMenuItem's
     * menu indexes, which start at 0, so one cannot stand in for the other without a mapping.
     */
    public static final int FLOAT_PAGETYPE_USER = 1; // 用户中心
    public static final int FLOAT_PAGETYPE_GIFT = 2; // 礼包中心
    public static final int FLOAT_PAGETYPE_SERVICE = 3; // 客服中心
    public static final int FLOAT_PAGETYPE_NOTICE = 4; // 游戏公告
    public static final int FLOAT_PAGETYPE_ACTIVITY = 5; //官网活动
    public static final int FLOAT_PAGETYPE_VOUCHERS = 6;//优惠券
    public static final int FLOAT_PAGETYPE_BBS = 7;     //bbs
    public static final int FLOAT_PAGETYPE_WX_GZH = 8;  //微信公众号
    public static final int FLOAT_PAGETYPE_MSG = 9;
    public static final int FLOAT_PAGETYPE_DOWNLOAD = 10;

    /**
     * Only the default of 1 is fixed here; the setter accepts any int, so the meaning of other
     * values lies with whoever reads it.
     */
    private int floatSide = 1;//悬浮球在左侧还是右侧
    /**
     * Defaults to 5; setFloatY stores any value unchanged, with no clamping to a range.
     */
    private int floatY = 5;//悬浮球的位置
    /**
     * The only display flag here that defaults to true.
     */
    private boolean isShowFloat = true;//设置当前平台是否显示悬浮球


    // 各菜单按钮的显示开关,默认都不显示
    private boolean isFloatShowWelfares = false; // 福利是否显示
    private boolean isFloatShowBBS = false; // 论坛是否显示
    private boolean isFloatShowActivity = false; // 活动是否显示
    private boolean isFloatShowShare = false; // 分享是否显示
    private boolean isFloatShowWX = false; //微信是否显示
    private boolean isFloatShowDownload = false;//下载界面是否显示


    // qrcode 图片的链接
    private String floatWalfaresQRcodeUrl = "";
    private String floatShareQrcodeUrl = "";

    // 整个网页的url地址
    private String floatBbsUrl = "";
    private String floatActivityUrl = "";
    private String floatWXUrl = "";
    
    //以下变量用于判断是否显示红点
    private boolean isFloatShowUserRedDot = false;
    private boolean isFloatShowGiftRedDot = false;
    private boolean isFloatShowNewsRedDot = false;
    private boolean isFloatShowActivityRedDot = false;
    private boolean isFloatShowWelfaresRedDot = false;
    private boolean isFloatShowBBSRedDot = false;
    private boolean isFloatShowDownloadRedDot = false;

    public boolean isFloatShowWX() {
        return isFloatShowWX;
    }

    public void setFloatShowWX(boolean floatShowWX) {
        isFloatShowWX = floatShowWX;
    }

    public String getFloatWXUrl() {
        return floatWXUrl;
    }

    /**
     * Stores the value as passed, including null; no URL validation happens here.
     */
    public void setFloatWXUrl(String floatWXUrl) {
        this.floatWXUrl = floatWXUrl;
    }

    public String getFloatWalfaresQRcodeUrl() {
        return floatWalfaresQRcodeUrl;
    }

    public void setFloatWalfaresQRcodeUrl(String floatWalfaresQRcodeUrl) {
        this.floatWalfaresQRcodeUrl = floatWalfaresQRcodeUrl;
    }

    public String getFloatBbsUrl() {
        return floatBbsUrl;
    }

    public void setFloatBbsUrl(String floatBbsUrl) {
        this.floatBbsUrl = floatBbsUrl;
    }

    public String getFloatActivityUrl() {
        return floatActivityUrl;
    }

    public void setFloatActivityUrl(String floatActivityUrl) {
        this.floatActivityUrl = floatActivityUrl;
    }

    public int getFloatSide() {
        return floatSide;
    }

    /**
     * Stored unchanged; nothing here limits the value to one of two sides.
     */
    public void setFloatSide(int floatSide) {
        this.floatSide = floatSide;
    }

    public int getFloatY() {
        return floatY;
    }

    public void setFloatY(int floatY) {
        this.floatY = floatY;
    }

    public boolean isShowFloat() {
        return isShowFloat;
    }

    public void setShowFloat(boolean showFloat) {
        isShowFloat = showFloat;
    }

    public boolean isFloatShowWelfares() {
        return isFloatShowWelfares;
    }

    public void setFloatShowWelfares(boolean floatShowWelfares) {
        isFloatShowWelfares = floatShowWelfares;
    }

    public boolean isFloatShowBBS() {
        return isFloatShowBBS;
    }

    public void setFloatShowBBS(boolean floatShowBBS) {
        isFloatShowBBS = floatShowBBS;
    }

    public boolean isFloatShowActivity() {
        return isFloatShowActivity;
    }

    public void setFloatShowActivity(boolean floatShowActivity) {
        isFloatShowActivity = floatShowActivity;
    }

    public boolean isFloatShowShare() {
        return isFloatShowShare;
    }

    public void setFloatShowShare(boolean floatShowShare) {
        isFloatShowShare = floatShowShare;
    }

    public String getFloatShareQrcodeUrl() {
        return floatShareQrcodeUrl;
    }

    public void setFloatShareQrcodeUrl(String floatShareQrcodeUrl) {
        this.floatShareQrcodeUrl = floatShareQrcodeUrl;
    }

    public boolean isFloatShowDownload() {
        return isFloatShowDownload;
    }

    public void setFloatShowDownload(boolean floatShowDownload) {
        isFloatShowDownload = floatShowDownload;
    }

    public boolean isFloatShowUserRedDot() {
        return isFloatShowUserRedDot;
    }

    public void setFloatShowUserRedDot(boolean floatShowUserRedDot) {
        isFloatShowUserRedDot = floatShowUserRedDot;
    }

    public boolean isFloatShowGiftRedDot() {
        return isFloatShowGiftRedDot;
    }

    public void setFloatShowGiftRedDot(boolean floatShowGiftRedDot) {
        isFloatShowGiftRedDot = floatShowGiftRedDot;
    }

    public boolean isFloatShowNewsRedDot() {
        return isFloatShowNewsRedDot;
    }

    public void setFloatShowNewsRedDot(boolean floatShowNewsRedDot) {
        isFloatShowNewsRedDot = floatShowNewsRedDot;
    }

    public boolean isFloatShowActivityRedDot() {
        return isFloatShowActivityRedDot;
    }

    public void setFloatShowActivityRedDot(boolean floatShowActivityRedDot) {
        isFloatShowActivityRedDot = floatShowActivityRedDot;
    }

    public boolean isFloatShowWelfaresRedDot() {
        return isFloatShowWelfaresRedDot;
    }

    public void setFloatShowWelfaresRedDot(boolean floatShowWelfaresRedDot) {
        isFloatShowWelfaresRedDot = floatShowWelfaresRedDot;
    }

    public boolean isFloatShowBBSRedDot() {
        return isFloatShowBBSRedDot;
    }

    public void setFloatShowBBSRedDot(boolean floatShowBBSRedDot) {
        isFloatShowBBSRedDot = floatShowBBSRedDot;
    }

    public boolean isFloatShowDownloadRedDot() {
        return isFloatShowDownloadRedDot;
    }

    /**
     * Like the other setters, this only overwrites the field and notifies no listener, so a change
     * is seen only when some code reads the config again.
     */
    public void setFloatShowDownloadRedDot(boolean floatShowDownloadRedDot) {
        isFloatShowDownloadRedDot = floatShowDownloadRedDot;
    }

    /**
     * Builds a multi-line debug string that starts with a newline, puts each field on its own line
     * and leaves a blank line before the red-dot group; the URL fields are not part of it.
     */
    @Override
    public String toString() {
        return "\n [FloatConfig]:" +
                "\n isShowFloat:" + isShowFloat +
                "\n floatSide:" + floatSide +
                "\n floatY:" + floatY +
                "\n isShowFloat:" + isShowFloat +
                "\n isFloatShowWelfares:" + isFloatShowWelfares +
                "\n isFloatShowBBS:" + isFloatShowBBS +
                "\n isFloatShowActivity:" + isFloatShowActivity +
                "\n isFloatShowShare:" + isFloatShowShare +
                "\n isFloatShowWX:" + isFloatShowWX +
                "\n\n isFloatShowUserRedDot:"+isFloatShowUserRedDot+
                "\n isFloatShowGiftRedDot:"+isFloatShowGiftRedDot+
                "\n isFloatShowNewsRedDot:" + isFloatShowNewsRedDot+
                "\n isFloatShowActivityRedDot:" + isFloatShowActivityRedDot +
                "\n isFloatShowWelfaresRedDot:" + isFloatShowWelfaresRedDot+
                "\n isFloatShowBBSRedDot:" + isFloatShowBBSRedDot+
                "\n isFloatShowDownloadRedDot:" +  isFloatShowDownloadRedDot;
    }

}
