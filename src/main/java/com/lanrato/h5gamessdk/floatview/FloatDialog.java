/*
 * Builds and positions the popup menu that opens from the floating icon, showing the account name,
 * a voucher count and a grid of feature entries that open web pages. The constructor inflates the
 * layout, wires the buttons, then runs initDialog for size and transitions and initMenuListView to
 * build, sort and filter the menu from the float config. Item clicks and button clicks dismiss the
 * popup, open a page through startWebView, report the click and clear red dots through
 * updateFloatRedPoint. show() reads the floating icon's side and position to place the popup
 * beside it, and every dismissal asks FloatViewManager to show the floating icon again.
 */
package com.lanrato.h5gamessdk.floatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrato.h5gamessdk.BaseGameSDKCallback;
import com.lanrato.h5gamessdk.SQGamesSDKImpl;
import com.lanrato.h5gamessdk.callback.CallbackManager;
import com.lanrato.h5gamessdk.manager.AccountManager;
import com.lanrato.h5gamessdk.manager.DataReportManager;
import com.lanrato.h5gamessdk.manager.InitConfigManager;
import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.lanrato.h5gamessdk.manager.SQEventManager;
import com.lanrato.h5gamessdk.manager.UrlManager;
import com.lanrato.h5gamessdk.model.UserInformation;
import com.branefen.baselibs.notch.NotchScreenManager;
import com.branefen.baselibs.notch.Rom;
import com.branefen.baselibs.utils.ApplicationPrefUtils;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;
import com.branefen.baselibs.utils.ScreenUtils;
import com.branefen.baselibs.utils.StringVerifyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FloatDialog extends PopupWindow implements View.OnClickListener {

    /**
     * Preference key holding whether the activity entry has been clicked; it is read into
     * mIsFloatActivityItemClicked when the menu is built.
     */
    public static final String KEY_FLOAT_ACTIVITY_ITEM_SHOW = "key_float_activity_isClick";

    /**
     * Preference key holding whether the share entry has been clicked; updateFloatRedPoint sets it
     * to true, which hides the share red dot on every later build of the menu.
     */
    public static final String KEY_FLOAT_SHARE_ITEM_SHOW = "key_float_share_isClick";

    /**
     * Popup width in dp, converted to pixels in initDialog and used in show() as the width
     * fallback before the real width has been measured.
     */
    private static final float FLOAT_DIALOG_WIDTH = 300;

    private Context context;
    private View mMenuView;
    private View closeBtn;
    private View logoutBtn;
    private GridView floatMenuGridView;
    private TextView vouchersTextView;
    private TextView accountNameTextView;
    private TextView vouchersCountTextView;
    private ImageView headImg;
    private FloatView2 floatView;

    /**
     * Measured size of the inflated content, recorded by the Runnable posted in the constructor;
     * both stay 0 until that first layout pass has run.
     */
    private int menuViewWidth;
    private int menuViewHeight;

    /**
     * The same list object is handed to MenuAdapter, so the grid and the item click handler read
     * positions from one shared list.
     */
    private ArrayList<FloatMenuItem> mMenuList = new ArrayList<FloatMenuItem>();
    private MenuAdapter menuAdapter;
    private boolean mIsFloatShareItemClicked = false;

    /**
     * Stays null until initMenuListView loads it; if the config manager has none, the menu is left
     * empty and no adapter is set.
     */
    private FloatConfig floatConfig = null;
    private int vouchersCount;
    private boolean mIsFloatActivityItemClicked;

    /**
     * Returns the live list, so changes made through it show in the grid after updateList.
     */
    public ArrayList<FloatMenuItem> getMenuList() {
        return mMenuList;
    }

    /**
     * Replaces only this reference; the adapter keeps the old list until updateList rebinds it.
     */
    public void setMenuList(ArrayList<FloatMenuItem> mMenuList) {
        this.mMenuList = mMenuList;
    }

    @SuppressLint("InflateParams")
    public FloatDialog(final Context context, FloatView2 floatView) {
        super(context);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.floatView = floatView;
        // 点击小广告图标弹出菜单项视图
        this.context = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Layout and view ids are looked up by resource name at runtime rather than through
        // generated R constants.
        mMenuView = mInflater.inflate(ResourceMan.getLayoutId(context, "sq_h5_sdk_float_dialog"), null);
        logoutBtn = mMenuView.findViewById(ResourceMan.getResourceId(context, "sdk_float_dialog_btn_logout"));
        closeBtn = mMenuView.findViewById(ResourceMan.getResourceId(context, "sdk_float_dialog_btn_close"));
        floatMenuGridView = (GridView) mMenuView.findViewById(ResourceMan.getResourceId(context, "sdk_float_dialog_grid_menu"));

        vouchersCountTextView = (TextView) mMenuView.findViewById(ResourceMan.getResourceId(context, "sdk_float_dialog_tv_vouchers_count"));

        accountNameTextView = (TextView) mMenuView.findViewById(ResourceMan.getResourceId(context, "sdk_float_dialog_text_account_name"));
        vouchersTextView = (TextView) mMenuView.findViewById(ResourceMan.getResourceId(context, "sdk_float_dialog_text_vouchers"));
        headImg = (ImageView) mMenuView.findViewById(ResourceMan.getResourceId(context, "sdk_float_dialog_img_head"));
        setContentView(mMenuView);

        logoutBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        vouchersTextView.setOnClickListener(this);
        // 更新显示的账号信息
        String userName = UserInformation.getInstance().getmUser().getShow_account();
        // The shown account name wins; the login account is the fallback only when the shown name
        // is null or empty.
        if(TextUtils.isEmpty(userName)){
            userName = UserInformation.getInstance().getmUser().getLogin_account();
        }
        accountNameTextView.setText(userName);


        // Measured sizes are only known after the view has been laid out, so they are read in a
        // posted Runnable instead of right after inflation.
        mMenuView.post(new Runnable() {
            @Override
            public void run() {
                menuViewWidth = mMenuView.getMeasuredWidth();
                menuViewHeight = mMenuView.getMeasuredHeight();
            }
        });
        // initDialog must come first because it sets the width and transitions; initMenuListView
        // then fills the grid that sits inside that width.
        initDialog(context);
        initMenuListView(context);
        //关闭浮标菜单
        setOnDismissListener(new OnDismissListener() {

            public void onDismiss() {
                FloatViewManager.getInstance().showFloatView(context);
            }
        });

        // Chooses between two head images depending on whether the account manager says the logo
        // should be shown.
        headImg.setImageResource(ResourceMan.getDrawableId(context, AccountManager.getInstance().isShowLogo()?"sq_h5_sdk_floatview_logo":"sq_h5_sdk_floatview_logo2"));

    }

    /**
     * 初始化基本静态设置
     */
    private void initDialog(Context context) {
        // Fixed width of 300 dp in pixels; the height follows the content.
        this.setWidth(ScreenUtils.dip2px(context, FLOAT_DIALOG_WIDTH));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside touchable and a non-null background lets a tap outside
        // the popup dismiss it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Without a floating icon the menu slides in from the left, as if the icon were on the
        // left edge.
        if (floatView==null) {
            updateTransitionState(true);
        } else {
            updateTransitionState(floatView.isFloatLeftShow());
        }
    }

    /*更新账号显示*/
    public void updateAccountLabel(String account){
        if(accountNameTextView != null) {
            accountNameTextView.setText(account);
        }
    }

    /* 更新弹窗动画*/
    public void updateTransitionState(boolean isFloatLeftShow) {
        // On API 23 and above the popup slides in from the same edge the floating icon sits on and
        // fades; the same set is used for entering and exiting.
        if (Build.VERSION.SDK_INT >= 23) {
            Slide slideFromLeft = new Slide();
            Slide slideFromRight = new Slide();
            slideFromLeft.setSlideEdge(Gravity.LEFT);
            slideFromRight.setSlideEdge(Gravity.RIGHT);
            Fade fade = new Fade(Fade.OUT);//退场动画
            TransitionSet set = new TransitionSet();
            if (isFloatLeftShow) {
                set.addTransition(slideFromLeft).addTransition(fade);
            } else {
                set.addTransition(slideFromRight).addTransition(fade);
            }
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            // Both the slide and the fade last 300 ms.
            set.setDuration(300);//动画过渡时间
            setEnterTransition(set);
            setExitTransition(set);
        } else {//with default animation
            // Older platforms fall back to the system toast animation instead of the slide and
            // fade transitions.
            this.setAnimationStyle(android.R.style.Animation_Toast);
        }
    }


    private void initMenuListView(final Context context) {
        // Clearing first keeps repeated builds from stacking duplicate entries.
        mMenuList.clear();
        floatConfig = InitConfigManager.getInstance().getFloatConfig();
        if (floatConfig == null) {
            return;
        }
        // These flags come from preferences, so they survive across sessions.
        mIsFloatShareItemClicked = ApplicationPrefUtils.getBoolean(context, KEY_FLOAT_SHARE_ITEM_SHOW, false);
        mIsFloatActivityItemClicked = ApplicationPrefUtils.getBoolean(context, KEY_FLOAT_ACTIVITY_ITEM_SHOW, false);

        // The fourth argument decides whether an entry is available and the fifth whether its red
        // dot starts shown; the account, gift and notice entries are always available.
        FloatMenuItem itemAccount = new FloatMenuItem(FloatMenuItem.FLOAT_MENU_INDEX_USERINFO, "帐号", ResourceMan.getDrawableId(context, "sq_h5_sdk_floatview_dialog_icon_userinfo"), true, floatConfig.isFloatShowUserRedDot());
        FloatMenuItem itemGift = new FloatMenuItem(FloatMenuItem.FLOAT_MENU_INDEX_GIFT, "礼包", ResourceMan.getDrawableId(context, "sq_h5_sdk_floatview_dialog_icon_gift"), true, floatConfig.isFloatShowGiftRedDot());
        FloatMenuItem itemNotice = new FloatMenuItem(FloatMenuItem.FLOAT_MENU_INDEX_NOTICE, "公告", ResourceMan.getDrawableId(context, "sq_h5_sdk_floatview_dialog_icon_notice"), true, floatConfig.isFloatShowNewsRedDot());
        // Service and official-account entries use the shorter constructor, so no red dot value is
        // passed for them here.
        FloatMenuItem itemService = new FloatMenuItem(FloatMenuItem.FLOAT_MENU_INDEX_SERVICE, "客服", ResourceMan.getDrawableId(context, "sq_h5_sdk_floatview_dialog_icon_service"), !AccountManager.getInstance().isNoLogoAndFloatStyle());

        // Each optional entry needs both its config switch and the account manager's
        // no-logo-and-float style to be off; for example, the activity entry with its switch on is
        // still hidden when that style is active.
        FloatMenuItem itemActive = new FloatMenuItem(FloatMenuItem.FLOAT_MENU_INDEX_ACTIVE, "活动", ResourceMan.getDrawableId(context, "sq_h5_sdk_floatview_dialog_icon_active"), floatConfig.isFloatShowActivity()&&!AccountManager.getInstance().isNoLogoAndFloatStyle(), floatConfig.isFloatShowActivityRedDot());
        FloatMenuItem itemFuli = new FloatMenuItem(FloatMenuItem.FLOAT_MENU_INDEX_FULI, "优惠券", ResourceMan.getDrawableId(context, "sq_h5_sdk_floatview_dialog_icon_fuli"), floatConfig.isFloatShowWelfares()&&!AccountManager.getInstance().isNoLogoAndFloatStyle(), floatConfig.isFloatShowWelfaresRedDot());
        FloatMenuItem itemBBS = new FloatMenuItem(FloatMenuItem.FLOAT_MENU_INDEX_BBS, "论坛", ResourceMan.getDrawableId(context, "sq_h5_sdk_floatview_dialog_icon_bbs"), floatConfig.isFloatShowBBS()&&!AccountManager.getInstance().isNoLogoAndFloatStyle(), floatConfig.isFloatShowBBSRedDot());
        // The share red dot is not driven by config: it shows until the share entry has been
        // clicked once, as stored under KEY_FLOAT_SHARE_ITEM_SHOW.
        FloatMenuItem itemShare = new FloatMenuItem(FloatMenuItem.FLOAT_MENU_INDEX_SHARE, "分享", ResourceMan.getDrawableId(context, "sq_h5_sdk_floatview_dialog_icon_share"),
                floatConfig.isFloatShowShare()&&!AccountManager.getInstance().isNoLogoAndFloatStyle(), !mIsFloatShareItemClicked);
        FloatMenuItem itemWeiXin = new FloatMenuItem(FloatMenuItem.FLOAT_MENU_INDEX_WX, "公众号", ResourceMan.getDrawableId(context, "sq_h5_sdk_floatview_dialog_icon_share"), floatConfig.isFloatShowWX()&&!AccountManager.getInstance().isNoLogoAndFloatStyle());
        FloatMenuItem itemDownload = new FloatMenuItem(FloatMenuItem.FLOAT_MENU_INDEX_DOWNLOAD, "下载地址", ResourceMan.getDrawableId(context, "sq_h5_sdk_floatview_dialog_icon_download"), floatConfig.isFloatShowDownload()&&!AccountManager.getInstance().isNoLogoAndFloatStyle(), floatConfig.isFloatShowDownloadRedDot());

        //往mMenuList对象加入对象
        mMenuList.add(itemAccount);
        mMenuList.add(itemGift);
        mMenuList.add(itemNotice);
        mMenuList.add(itemService);

        mMenuList.add(itemActive);
        mMenuList.add(itemFuli);
        mMenuList.add(itemBBS);
        mMenuList.add(itemShare);
        mMenuList.add(itemWeiXin);
        mMenuList.add(itemDownload);

        //处理列表，删除不支持的菜单，并进行排序
        ArrayList<FloatMenuItem> tmpList = splitListData(mMenuList);
        mMenuList.clear();
        // The filtered entries are copied back into the same list object so the getter and the
        // adapter keep sharing it.
        mMenuList.addAll(tmpList);

        menuAdapter = new MenuAdapter(mMenuList);
        floatMenuGridView.setAdapter(menuAdapter);
        floatMenuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first brings the floating icon back through the dismiss listener
                // before the web page opens.
                FloatDialog.this.dismiss();
                Bundle bundle = new Bundle();
                // Looks up the clicked entry in mMenuList by position, which matches the grid
                // because the adapter holds that same list.
                int index_item = mMenuList.get(position).getIndex();
                if (index_item == FloatMenuItem.FLOAT_MENU_INDEX_USERINFO) {
                    //记录浮标点击事件
                    floatConfig.setFloatShowUserRedDot(false);
                    startWebView(UrlManager.getInstance().getFloatViewURL(context, FloatConfig.FLOAT_PAGETYPE_USER), "帐号", bundle);
                    reportClickData("37sdk-accounts-icon");

                } else if (index_item == FloatMenuItem.FLOAT_MENU_INDEX_GIFT) {
                    floatConfig.setFloatShowGiftRedDot(false);
                    startWebView(UrlManager.getInstance().getFloatViewURL(context, FloatConfig.FLOAT_PAGETYPE_GIFT), "礼包", bundle);
                    reportClickData("37sdk-Gift-icon");
                } else if (index_item == FloatMenuItem.FLOAT_MENU_INDEX_NOTICE) {
                    floatConfig.setFloatShowNewsRedDot(false);
                    startWebView(UrlManager.getInstance().getFloatViewURL(context, FloatConfig.FLOAT_PAGETYPE_NOTICE), "公告", bundle);
                    reportClickData("37sdk-Notice-icon");
                } else if (index_item == FloatMenuItem.FLOAT_MENU_INDEX_SERVICE) {
                    startWebView(UrlManager.getInstance().getFloatViewURL(context, FloatConfig.FLOAT_PAGETYPE_SERVICE), "客服", bundle);
                    if (floatView!=null) {
                        //更新浮标的红点状态
                        floatView.updateFloatRedPointState(false, 3);
                    }
                    reportClickData("37sdk-kf-icon");
                } else if (index_item == FloatMenuItem.FLOAT_MENU_INDEX_ACTIVE) {
                    floatConfig.setFloatShowActivityRedDot(false);
                    startWebView(UrlManager.getInstance().getFloatViewURL(context, FloatConfig.FLOAT_PAGETYPE_ACTIVITY), "活动", bundle);
                    reportClickData("37sdk-activity-icon");
                } else if (index_item == FloatMenuItem.FLOAT_MENU_INDEX_FULI) {
                    floatConfig.setFloatShowWelfaresRedDot(false);
                    startWebView(UrlManager.getInstance().getFloatViewURL(context, FloatConfig.FLOAT_PAGETYPE_VOUCHERS), "优惠券", bundle);
                    reportClickData("37sdk-Coupon-icon");
                } else if (index_item == FloatMenuItem.FLOAT_MENU_INDEX_BBS) {
                    floatConfig.setFloatShowBBSRedDot(false);
                    startWebView(UrlManager.getInstance().getFloatViewURL(context, FloatConfig.FLOAT_PAGETYPE_BBS), "论坛", bundle);
                    reportClickData("37sdk-forum-icon");
                } else if (index_item == FloatMenuItem.FLOAT_MENU_INDEX_WX) {
                    startWebView(UrlManager.getInstance().getFloatViewURL(context, FloatConfig.FLOAT_PAGETYPE_WX_GZH), "公众号", bundle);
                    reportClickData("37sdk-gzh-icon");
                } else if (index_item == FloatMenuItem.FLOAT_MENU_INDEX_SHARE) {
                    // The share entry opens a QR code address from the config instead of a page
                    // built by UrlManager.
                    startWebView(floatConfig.getFloatShareQrcodeUrl(), "分享", bundle);
                    reportClickData("37sdk-share-icon");
                } else if (index_item == FloatMenuItem.FLOAT_MENU_INDEX_DOWNLOAD) {
                    startWebView(UrlManager.getInstance().getFloatViewURL(context, FloatConfig.FLOAT_PAGETYPE_DOWNLOAD), "下载地址", bundle);
                    reportClickData("37sdk-download-icon");
                }
                //更新对应的缓存数据状态
                InitConfigManager.getInstance().updateRedDotRecord(index_item);
                updateFloatRedPoint(menuAdapter, index_item);
            }
        });
    }

    /**
     * Clears the red dot of every entry with the given index, lets the floating icon recompute its
     * own dot and then rebuilds the grid; a null adapter makes it a no-op.
     */
    private void updateFloatRedPoint(MenuAdapter mAdapter, int index) {
        Logger.i("updateFloatRedPoint():"+index);
        if (mAdapter==null) {
            return;
        }

        // Only the share click is persisted here; the other entries' dots are cleared in memory
        // and through the config manager's record.
        if (index == FloatMenuItem.FLOAT_MENU_INDEX_SHARE) {
            ApplicationPrefUtils.setBoolean(context, KEY_FLOAT_SHARE_ITEM_SHOW, true);
        }
        for (FloatMenuItem adapters:mMenuList){
            if (adapters.getIndex() == index){
                adapters.setShowRedPoint(false);
            }
        }
        // 更新浮标的红点状态
        if (floatView!=null) {
            floatView.checkFloatRedPoint();
        }
        mAdapter.setList(mMenuList);
        // Invalidated rather than changed, so the grid drops its current views and builds them
        // again from the list.
        mAdapter.notifyDataSetInvalidated();
    }

    /**
     * Adapter that renders each entry as a title with its icon above it and a small red dot in the
     * top right corner, building the views in code rather than from a layout.
     */
    class MenuAdapter extends BaseAdapter {
        private ArrayList<FloatMenuItem> menuList;

        public void setList(ArrayList<FloatMenuItem> list){
            this.menuList = list;
        }

        public MenuAdapter(ArrayList<FloatMenuItem> list) {
            this.setList(list);
            // The list must not be null here, since size() is called on it at once.
            Logger.d("处理后adapter size:" + menuList.size());
        }

        @Override
        public int getCount() {
            return menuList.size();
        }

        @Override
        public Object getItem(int index) {
            return menuList.get(index);
        }

        @Override
        public long getItemId(int index) {
            // The id is the entry's menu index, not its position, so ids stay stable after sorting
            // and filtering.
            return menuList.get(index).getIndex();
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // 如果缓存convertView为空，则需要创建View
            FloatMenuItem item = menuList.get(index);
            if (convertView == null) {
                // The popup's content view supplies the context for views created in code.
                Context context = getContentView().getContext();
                RelativeLayout menuItemLayout = new RelativeLayout(context);

                /** 在代码里面创建样式 */
                // 为根RelativeLayout设置LayoutParams
                AbsListView.LayoutParams lpRelativeLayout = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
                menuItemLayout.setLayoutParams(lpRelativeLayout);

                // 文本按钮
                final TextView itemView = new TextView(context);
                itemView.setTextColor(Color.rgb(0xff, 0xff, 0xff));
                itemView.setTextSize(12);
                itemView.setGravity(Gravity.CENTER);
                itemView.setCompoundDrawablePadding(ScreenUtils.dip2px(context, 4));
                RelativeLayout.LayoutParams lpTextView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lpTextView.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                menuItemLayout.addView(itemView, lpTextView);

                // 小红点
                final ImageView shareRedPointImg = new ImageView(context);
                shareRedPointImg.setImageResource(ResourceMan.getDrawableId(context, "sq_h5_sdk_drawable_red_point"));
                // Red dot is 8 dp square, inset 3 dp from the top and right edges of the cell.
                RelativeLayout.LayoutParams lpImageView = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(context, 8), ScreenUtils.dip2px(context, 8));
                lpImageView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                lpImageView.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                lpImageView.rightMargin = ScreenUtils.dip2px(context, 3);
                lpImageView.topMargin = ScreenUtils.dip2px(context, 3);
                menuItemLayout.addView(shareRedPointImg, lpImageView);

                convertView = menuItemLayout;

                holder = new ViewHolder(shareRedPointImg, itemView);
                // The holder is stored as the tag so a recycled convertView can reuse its two
                // child views without searching for them.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 更新显示内容
            holder.shareRedPointImg.setVisibility(item.isAvailable() && item.isShowRedPoint() ? View.VISIBLE : View.GONE);
            holder.itemView.setText(item.getMenuTitle());
            // 设置文本框图片
            Drawable drawable = convertView.getResources().getDrawable(item.getMenuResId());
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.itemView.setCompoundDrawables(null, drawable, null, null);
            return convertView;
        }

        private final class ViewHolder {
            ImageView shareRedPointImg;
            TextView itemView;

            ViewHolder(ImageView shareRedPointImg, TextView itemView) {
                super();
                this.shareRedPointImg = shareRedPointImg;
                this.itemView = itemView;
            }
        }
    }

    /**
     * The count is always stored, but the label only changes for zero or more; for example 3 shows
     * as "（3）", while -1 leaves the label as it was.
     */
    public void setVouchersCount(int vouchersCount) {
        this.vouchersCount = vouchersCount;
        if(vouchersCountTextView != null && vouchersCount>=0) {
            vouchersCountTextView.setVisibility(View.VISIBLE);
            vouchersCountTextView.setText(String.format("（%s）",vouchersCount));
            Logger.d("FloatDialog update setVouchersCount:" + vouchersCount);
        }
        // Redraw is requested through postInvalidate, so this can be called from a thread other
        // than the UI thread.
        mMenuView.postInvalidate();
    }

    public int getVouchersCount() {
        return vouchersCount;
    }

    /**
     * Sorts the given list in place by ascending menu index, then returns a new list holding only
     * the available entries; a null or empty input returns null.
     */
    private synchronized ArrayList splitListData(ArrayList<FloatMenuItem> list) {
        if (list == null || list.size()<=0) {
            return null;
        }
        //先全部重新排序，再过滤掉非法无权限的菜单选项
        Collections.sort(list, new Comparator<FloatMenuItem>() {

            @Override
            public int compare(FloatMenuItem lhs, FloatMenuItem rhs) {
                // Subtraction is used as the comparison; for example indices 2 and 5 give -3, so 2
                // sorts first.
                return lhs.getIndex() - rhs.getIndex();
            }
        });

        ArrayList<FloatMenuItem> menuList = new ArrayList<FloatMenuItem>();
        menuList.clear();
        //过滤不可用的菜单项，并重新加入列表
        for (FloatMenuItem item : list) {
            if (item.isAvailable()) {
                menuList.add(item);
            }
        }
        return menuList;
    }

    /*更新账号信息*/
    public void notifyUpdate() {
        // Reads the account name saved under "SHOW_ACCOUNT", falling back to the current login
        // account when no value is stored.
        String accountInfo = ApplicationPrefUtils.getString(SDKAppManager.getInstance().getContext(), "SHOW_ACCOUNT", UserInformation.getInstance().getmUser().getLogin_account());
        updateAccountLabel(accountInfo);
    }

    public void updateList() {
        if(menuAdapter != null) {
            // Rebinds the list from getMenuList, picking up any list set through setMenuList;
            // before initMenuListView has built an adapter this does nothing.
            menuAdapter.setList(this.getMenuList());
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // The voucher label opens the same coupon page and reports the same category as the coupon
        // grid entry, but passes no extra bundle.
        if (v == vouchersTextView) {
            this.dismiss();
            startWebView(UrlManager.getInstance().getFloatViewURL(context, FloatConfig.FLOAT_PAGETYPE_VOUCHERS), "优惠券", null);
            reportClickData("37sdk-Coupon-icon");
        } else if (v == logoutBtn) {
            this.dismiss();
            //调用SDK注销登录的接口
            BaseGameSDKCallback callback=CallbackManager.getInstance().getCallback(6);
            // The SDK context is cast to Activity, so it must be an Activity when logout is tapped
            // or the cast throws.
            new SQGamesSDKImpl().sdkLogout((Activity) SDKAppManager.getInstance().getContext(), true, callback);
            // After logout starts, a switch-account event is posted for listeners elsewhere.
            SQEventManager.postEvent(SQEventManager.EVENT_LOGIN_SWITCH_ACCOUNT);
            reportClickData("37sdk-switch-icon");
        } else if (v == closeBtn) {
            this.dismiss();
        }
    }

    /**
     * <P>启动WebView</P>
     */
    public void startWebView(String url, String title, Bundle extra){
        // An empty address is ignored and nothing opens.
        if (StringVerifyUtil.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http")) {
        } else {
            url = "http://"+url;
        }
        UrlManager.getInstance().startWebView(context, url, title, extra);
    }

    /**
     * Places the popup beside the floating icon; nothing is shown when the dialog was created
     * without a floating icon.
     */
    public void show(View mParentView) {
        if (floatView==null) {
            return;
        }
        boolean isFloatLeftShow = floatView.isFloatLeftShow();
        int x = floatView.getFloatPosition()[0];
        int y = floatView.getFloatPosition()[1];
        int floatSize = floatView.getFloatSize();
        // Orientation comes from the Activity's requested setting, not the current device
        // rotation, and only the landscape and sensor-landscape values count as landscape.
        int originRequestOrientation = ((Activity)SDKAppManager.getInstance().getContext()).getRequestedOrientation();
        boolean isLandscape = originRequestOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ||
                originRequestOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

        int x_show = 0;
        int y_show = y;
        x = x + floatSize;

        // Oppo and Vivo always use the visible width, other notched screens use the real width,
        // and the rest use the visible width; the result is written to the static width shared
        // through FloatViewManager.
        if(Rom.isOppo() || Rom.isVivo()) {
            FloatViewManager.screenWidth = ScreenUtils.getScreenVisibleWidth(context);
        } else {
            if(NotchScreenManager.getInstance(context).isNotch()) {
                FloatViewManager.screenWidth = ScreenUtils.getScreenRealWidth(context);
            } else {
                FloatViewManager.screenWidth = ScreenUtils.getScreenVisibleWidth(context);
            }
        }

        // On the left the popup starts just right of the icon at x = floatSize; on the right it
        // starts from the screen width and is shifted left below.
        x_show = isFloatLeftShow? floatSize : FloatViewManager.screenWidth;

        // Keeps the popup at least 5 px from the top and, near the bottom, 5 px above it; for
        // example with screen height 1920, menu height 600 and y 1500, y_show becomes 1920 - 600 -
        // 5 = 1315.
        y_show = y<=0 ? 5 : y;
        if (y>FloatViewManager.screenHeight - menuViewHeight) {
            y_show = FloatViewManager.screenHeight - menuViewHeight - 5;
        }
        // The status bar offset is only used in landscape, and only when the icon is on the left,
        // since the right branch resets it to 0.
        int statusHeight = isLandscape ? ScreenUtils.getStatusHeight(context) : 0;

        //浮标在右边时，菜单显示在浮标左侧
        if(!isFloatLeftShow){
            // Before the first layout pass the measured width is still 0, so the 300 dp width is
            // used instead.
            if(menuViewWidth <= 0){
                menuViewWidth = ScreenUtils.dip2px(this.getContentView().getContext(), FLOAT_DIALOG_WIDTH);
            }
            statusHeight = 0;
            // Moves the popup so its right edge sits one icon width from the screen edge; for
            // example width 1080, menu 900 and icon 120 give 1080 - 900 - 120 = 60.
            x_show = x_show - menuViewWidth - floatSize;
        }

        //针对刘海屏状态栏可见的处理
        if(NotchScreenManager.getInstance(context).isNotch()) {
            if(Rom.isOppo() || Rom.isVivo()){
                x_show = x_show + 0;
            }else{
                x_show = x_show + statusHeight;
            }
        }

        // Coordinates are measured from the top left because of the LEFT | TOP gravity.
        this.showAtLocation(mParentView, Gravity.LEFT | Gravity.TOP,x_show,y_show);
        // Every showing of the menu is reported as a click on the assistant icon.
        reportClickData("37sdk-assistant-icon");
    }

    /**
     * Any exception from reporting, including a failed cast of the SDK context to Activity, is
     * caught and printed so a failed report does not break menu handling.
     */
    private void reportClickData(String category) {
        try {
            DataReportManager.getInstance().reportFloatClickEvent((Activity) SDKAppManager.getInstance().getContext(), category);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
