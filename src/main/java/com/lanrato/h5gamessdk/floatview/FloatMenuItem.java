/*
 * Describes one entry in the floating ball's menu: its position, title, resource id, whether it is
 * available, an action string and whether a red point shows. The first four positions are fixed
 * constants, while the rest are static fields that start at -1 and can be reassigned at run time.
 */
package com.lanrato.h5gamessdk.floatview;

public class FloatMenuItem {

    public static final int FLOAT_MENU_INDEX_USERINFO = 0;
    public static final int FLOAT_MENU_INDEX_GIFT = 1;
    public static final int FLOAT_MENU_INDEX_NOTICE = 2;
    public static final int FLOAT_MENU_INDEX_SERVICE = 3;

    // 以下菜单的位置可变,-1 表示未设置
    public static int FLOAT_MENU_INDEX_ACTIVE = -1; // 官网活动
    public static int FLOAT_MENU_INDEX_BBS = -1; // 游戏论坛
    public static int FLOAT_MENU_INDEX_FULI = -1; // 福利中心
    public static int FLOAT_MENU_INDEX_WX = -1; // 微信公众号
    public static int FLOAT_MENU_INDEX_SHARE = -1; // 分享二维码
    public static int FLOAT_MENU_INDEX_DOWNLOAD = -1; // 下载游戏

    private int index;
    private String menuTitle;
    private int menuResId;
    private boolean isAvailable;
    /**
     * Neither constructor sets this, so it is null until setActionData is called.
     */
    private String actionData;
    private boolean isShowRedPoint = false;//是否显示红点,默认不显示

    public FloatMenuItem(int index, String menuTitle, int menuResId,
                         boolean isAvailable) {
        // Delegates with the red point off, matching the field's default.
        this(index, menuTitle, menuResId, isAvailable,false);
    }

    public FloatMenuItem(int index, String menuTitle, int menuResId,
                         boolean isAvailable, boolean isShowRedPoint) {
        this.index = index;
        this.menuResId = menuResId;
        this.menuTitle = menuTitle;
        this.isAvailable = isAvailable;
        this.isShowRedPoint = isShowRedPoint;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Changes only this item's own index; the static index fields are untouched.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public int getMenuResId() {
        return menuResId;
    }

    public void setMenuResId(int menuResId) {
        this.menuResId = menuResId;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public String getActionData() {
        return actionData;
    }

    public void setActionData(String actionData) {
        this.actionData = actionData;
    }

    public boolean isShowRedPoint() {
        return isShowRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        isShowRedPoint = showRedPoint;
    }
}
