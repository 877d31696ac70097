/*
 * Shows a draggable floating logo as a PopupWindow over the host activity's content view, snapping
 * it to the left or right edge on release and saving its side and vertical offset in preferences.
 * Touches on the logo move the window through FloatViewManager.updateWindow, while a short tap
 * opens a FloatDialog menu instead. A main-looper Handler runs timed states by message code: 1000
 * shrinks and fades the idle logo against its edge, 1001 opens the menu, 1002 shows a voucher tip
 * and 1003 hides it and restarts the idle fade. Red dots beside the logo follow FloatConfig flags
 * and can also mark one menu item.
 */
package com.lanrato.h5gamessdk.floatview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrato.h5gamessdk.manager.AccountManager;
import com.lanrato.h5gamessdk.manager.InitConfigManager;
import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.branefen.baselibs.utils.ApplicationPrefUtils;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;
import com.branefen.baselibs.utils.SDKUtil;
import com.branefen.baselibs.utils.ScreenUtils;
import com.branefen.baselibs.utils.VersionUtils;

public class FloatView2 extends PopupWindow implements IFloat{
	
	private ViewGroup mParentView;
	private Context context;
	private Activity _activity;
	private View mFloatLayout;
	private View smallFloatLayout;
	private ImageView smallFloatImg;
	private ImageView mLeftRedPoint;
	private ImageView mRightRedPoint;
	
	private WindowManager.LayoutParams mParams;
	/**
	 * Static, so all instances share one handler; each init replaces it, and messages posted
	 * afterwards reach only the newest instance.
	 */
	private static Handler mHander;
	/**
	 * Offset of the finger inside the logo at ACTION_DOWN, subtracted in updateViewPosition so the
	 * logo does not jump under the finger.
	 */
	private float xInView;//the position x of touch in view
	public float yInView;//the position y of touch in view
	private float xInScreen;
	public float yInScreen;
	/**
	 * Down point kept for ACTION_UP to tell a tap from a drag.
	 */
	private float xDownInScreen;
	private float yDownInScreen;
	private TextTipsView textTipsView;
	private SpannableString mTipsSpan;
	private FloatDialog floatDialog;
	private long mFloatViewLastMoveTime = System.currentTimeMillis();
	
	//是否显示在左侧
	private boolean isLeftShow = true;
	/**
	 * Gates message 1000: the idle fade only runs while this is true, and every drag sets it
	 * false.
	 */
	private boolean isFloatViewStatic = true;
	private boolean isTipsShowed = false;
	/**
	 * Changes only when a dot's show or hide animation ends; handleFloatStaticStatus reads it to
	 * move the dot to the side after a snap.
	 */
	private boolean isFloatRedPointShow = false;
	
	//优惠券数量，用于悬浮窗的文字提示
	public static int vouchersCount = 0;
	
	public FloatView2(Context context) {
		super(context);
		init(context);
	}
	
	public FloatView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public FloatView2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	//start 程序启动的时候开始
	private void init(Context c){
		context = c;
		// The context must be an Activity, because the decor view and running checks depend on it.
		_activity = (Activity) c;
		// Views must exist before the red dot and handler steps use them, and updateFloatLogo
		// inside initView runs while mParams is still null, so it skips the window update.
		initView(c);
		initParams();
		initFloatHander();
		initShowFloatView();
		initFloatRedPoint();
		initTextTips(vouchersCount);
	}
	
	public void initView(Context context){
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFloatLayout = inflater.inflate(ResourceMan.getLayoutId(context, "sq_h5_sdk_float_menu2"), null);
		// First child of the decor view is the anchor for showAtLocation and for the dialog and
		// tips popups.
		mParentView = (ViewGroup) ((ViewGroup)((Activity)context).getWindow().getDecorView()).getChildAt(0);
		
		Logger.i("init float view");
		smallFloatLayout = findView("sdk_float_layout_small"); 
		smallFloatImg = (ImageView) findView("sdk_float_img_small_logo");
		smallFloatImg.setVisibility(View.VISIBLE);
		smallFloatImg.setOnTouchListener(new TouchListener());
		
		mLeftRedPoint = (ImageView) findView("sdk_float_img_redpoint_left");
		mRightRedPoint = (ImageView) findView("sdk_float_img_redpoint_right");

		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setContentView(mFloatLayout);
		updateFloatLogo(false);
	}
	
	private void initFloatRedPoint(){
		Logger.i("initFloatRedPoint()");
		//红点隐藏
		mLeftRedPoint.setVisibility(View.GONE);
		mRightRedPoint.setVisibility(View.GONE);
		
		// 分享还未被点击过时，一直显示分享红点
		if(InitConfigManager.getInstance().getFloatConfig().isFloatShowShare()){
			if(!ApplicationPrefUtils.getBoolean(context, FloatDialog.KEY_FLOAT_SHARE_ITEM_SHOW, false)){
				updateFloatRedPointState(true,FloatMenuItem.FLOAT_MENU_INDEX_SHARE);
			}
		}
		checkFloatRedPoint();
	}
	

	/**
	 * 检测红点信息
	 */
	public void checkFloatRedPoint(){
		FloatConfig floatConfig = InitConfigManager.getInstance().getFloatConfig();
		// A dot shows if user, gift or news dots are flagged, or activity, BBS or welfares are
		// both enabled and flagged; index -1 leaves the menu items untouched.
		if(floatConfig.isFloatShowUserRedDot()||floatConfig.isFloatShowGiftRedDot()||floatConfig.isFloatShowNewsRedDot()||
				(floatConfig.isFloatShowActivity()&&floatConfig.isFloatShowActivityRedDot()) ||
				(floatConfig.isFloatShowBBS() && floatConfig.isFloatShowBBSRedDot()) 
				|| (floatConfig.isFloatShowWelfares()&&floatConfig.isFloatShowWelfaresRedDot())){
			updateFloatRedPointState(true,-1);
		}else{
			updateFloatRedPointState(false,-1);
		}
	}
	

	@Override
	public FloatDialog getFloatDialog() {
		return floatDialog;
	}

	/**
	 * Side comes from KEY_FLOAT_SIDE, falling back to the config side, with 1 meaning left; a
	 * right-side x is screenWidth minus the 50dp logo size.
	 */
	private void initParams(){
		if(mParams == null){
			mParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		int floatSideDefault = InitConfigManager.getInstance().getFloatConfig().getFloatSide();
		int floatSide = ApplicationPrefUtils.getInt(context, "KEY_FLOAT_SIDE", floatSideDefault);
		//1为左侧
		setFloatShowSide(floatSide == 1);
		if(!isFloatLeftShow()){
			mParams.x = FloatViewManager.screenWidth - getFloatSize();
		}else{
			mParams.x = 0;
		}
		Logger.i("initParams，isFloatLeftShow():"+isFloatLeftShow()+",mParams.x:"+mParams.x);
		String verticalPersent = SDKUtil.readPropertites(context, "game.cfg").getProperty("SDK_CONFIG_FLOATVIEW_VERTICAL_PERSENT","17");
		// Default y is a percentage of screen height from game.cfg, 17 when absent: a 1920px
		// screen gives 1920*17/100 = 326.
		int floatYDefault = ScreenUtils.getScreenHeight(context) * Integer.parseInt(verticalPersent) / 100;
		mParams.y = ApplicationPrefUtils.getInt(context, "KEY_FLOAT_Y", floatYDefault);
		
		// Replaces the MATCH_PARENT sizes set when the params were first created.
		mParams.width = LayoutParams.WRAP_CONTENT;
		mParams.height = LayoutParams.WRAP_CONTENT;
	}
	
	/**
	 * Returns true for every event so the logo keeps receiving MOVE and UP after DOWN.
	 */
	private class TouchListener implements OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:{
					xInView = event.getX();
					yInView = event.getY();
					xDownInScreen = event.getRawX();
					// Raw y minus the visible-frame top puts touch y in the same coordinates as
					// the window's y offset.
					yDownInScreen = event.getRawY()-getStatusBarHeight();
					xInScreen = event.getRawX();
					yInScreen = event.getRawY()-getStatusBarHeight();
					debugFloatPosition("ACTION_DOWN");
					break;
				}
				case MotionEvent.ACTION_MOVE:{
					xInScreen = event.getRawX();
					yInScreen = event.getRawY()-getStatusBarHeight();
					updateViewPosition(false);
					debugFloatPosition("ACTION_MOVE");
					break;
				}
				// A tap is movement under 10px on both axes: down (100,300) and up (106,304) opens
				// the menu, while a 15px move goes through updateViewPosition(true) and snaps.
				case MotionEvent.ACTION_UP:{
					/****** start 处理悬浮框不小心点击情况   ******/
					if((Math.abs(Math.abs(xDownInScreen)-Math.abs(xInScreen))<10)&&(
							Math.abs(Math.abs(yDownInScreen)-Math.abs(yInScreen))<10)){
						Logger.i("float click! ");
						// Side is chosen by half the screen width: on a 1080px screen, x = 700 is
						// past 540, so the logo snaps right.
						if(xInScreen > FloatViewManager.screenWidth/2){//在右侧
							mParams.x = FloatViewManager.screenWidth - getFloatSize();
							handleMenuFloatShow(false);
						}else{//在左侧
							mParams.x = 0;
							handleMenuFloatShow(true);
						}
						// The window is moved before message 1001, so the menu opens from the
						// snapped edge.
						FloatViewManager.getInstance().updateWindow(mParams);
						//悬浮菜单点击
						mHander.sendEmptyMessage(1001);
					}else{
						updateViewPosition(true);
					}
					debugFloatPosition("ACTION_UP");
					break;
				}
			}
			return true;
		}
	}
	
	
	private void initFloatHander(){
		mHander = new Handler(context.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				final int offset_x;
				switch(msg.what){
					// Shown only while static; the layout is made visible first, then slid by its
					// full measured width (twice the half width) off the current edge while
					// shrinking, and when it ends the half-hidden edge image is set.
					case 1000:{//处理虚化
						Logger.i("MSG_STATIC_ALPHA_HIDE");
						if(smallFloatLayout == null){return;}
						if(!isFloatViewStatic){return;}
						if (smallFloatLayout.getVisibility() != View.VISIBLE){
							switchFloatShow(true);
						}
						offset_x = smallFloatImg.getMeasuredWidth()/2;
						if(isLeftShow){
							smallFloatLayout.animate().alpha(0.6f).translationX(-offset_x*2).scaleX(0.1f).scaleY(0.1f)
									.setInterpolator(new AccelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
								@Override
								public void onAnimationEnd(Animator animation) {
									super.onAnimationEnd(animation);
									isFloatViewStatic = false;
									updateFloatLogo(true);
								}
							});

						}else{
							// The right side clears any translation first and shrinks to 0.2
							// rather than the left side's 0.1.
							smallFloatLayout.setTranslationX(0);
							smallFloatLayout.animate()
									.alpha(0.6f)		//0.6透明
									.scaleX(0.2f)
									.scaleY(0.2f)
									.translationX(offset_x * 2)		//向右侧屏幕外平移
									.setInterpolator(new AccelerateInterpolator())
									.setListener(new AnimatorListenerAdapter() {	//监听器
										@Override
										public void onAnimationEnd(Animator animation) {
											super.onAnimationEnd(animation);
											isFloatViewStatic = false;
											updateFloatLogo(true);
										}
									});
						}
						break;
					}
					// updateViewPosition(true) snaps and schedules a fade via
					// handleFloatStaticStatus; removeMessages(1000) then cancels it so the logo
					// doesn't fade while the menu opens.
					case 1001:{//处理悬浮菜单点击放大动画
						Logger.i("MSG_STATIC_FLOAT_CLICK");
						updateViewPosition(true);
						mHander.removeMessages(1000);
						// The dialog is built once and reused, so later calls only refresh its
						// voucher count and transition side.
						if(floatDialog == null){
							floatDialog = new FloatDialog(context,FloatView2.this);
						}
						floatDialog.setVouchersCount(vouchersCount);
						if(!floatDialog.isShowing()){
							//悬浮菜单弹出效果需要悬浮图标消失
							updateFloatLogo(false);
							// Clearing the flag makes any late message 1000 return early while the
							// menu is up.
							isFloatViewStatic = false;
							floatDialog.updateTransitionState(isFloatLeftShow());
							floatDialog.show(mParentView);
						}
						break;
					}
					case 1002:{//显示文字提示
						Logger.i("MSG_STATIC_FLOAT_SHOW_TIPS");
						if(textTipsView== null){
							textTipsView=new TextTipsView(context,vouchersCount,FloatView2.this);
						}
						// Tips are skipped for a count of zero or less, or when the popup isn't
						// showing.
						if(vouchersCount <=0){
							Logger.w(" show float text tips ignore! vouchers count is 0 !");
							return;
						}
						if(!isShowing()){
							Logger.w(" show float text tips ignore! float is not showing!");
							return;
						}
						// The logo is re-snapped to its stored side and restored to full size
						// before the tip appears; message 1003 hides the tip 2500ms later.
						mParams.x = (!isFloatLeftShow())? FloatViewManager.screenWidth - getFloatSize() : 0;
						isFloatViewStatic = true;
						resetFloatViewState();
						
						FloatViewManager.getInstance().updateWindow(mParams);
						isTipsShowed = true;
						mHander.removeMessages(1000);
                        textTipsView.show(mParentView);
						Logger.i(" show float text tips OK! ");
						mHander.sendEmptyMessageDelayed(1003, 2500);

						break;
					}
					case 1003:{//隐藏文字提示
						Logger.i("MSG_STATIC_FLOAT_HIDE_TIPS");
						if(!textTipsView.isShowing()){
							return;
						}
						if(textTipsView!= null){
							textTipsView.dismiss();
						}
						// After the tip hides, a still-static logo starts its fade again after
						// 500ms.
						if(isFloatViewStatic){
							alphaHideSmallFloat();
						}
						break;
					}
					default:{}
				}
			}
		};
	}

	/**
	 * isHide true sets the edge image for the current side and animates translation and scale back
	 * to identity; false sets the full logo, chosen by AccountManager.isShowLogo.
	 */
	private void updateFloatLogo(boolean isHide){
		if(smallFloatImg == null){return;};
		if(smallFloatLayout == null){return;};
		int offset_x = smallFloatImg.getMeasuredWidth()/2;
		if(isHide){
			smallFloatImg.setImageResource(ResourceMan.getDrawableId(context,isLeftShow?"sq_h5_sdk_floatview_logo_hide_right":"sq_h5_sdk_floatview_logo_hide_left"));
			smallFloatLayout.animate()
					.translationX(0).scaleX(1.0f).scaleY(1.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(null);
		}else{
			smallFloatImg.setImageResource(ResourceMan.getDrawableId(context,AccountManager.getInstance().isShowLogo() ?"sq_h5_sdk_floatview_logo" : "sq_h5_sdk_floatview_logo2"));
			smallFloatLayout.setScaleX(1.0f);
			smallFloatLayout.setScaleY(1.0f);
		}
		// The popup is 25dp wide when hidden and 50dp otherwise; on the right its x is screenWidth
		// minus 25dp, and the right dot's left margin moves to 10 or 30dp to follow the logo's
		// width.
		if(mParams != null && mRightRedPoint != null){
			update(isLeftShow?0:FloatViewManager.screenWidth - ScreenUtils.dip2px(context, 25),mParams.y,
					ScreenUtils.dip2px(context,isHide?25:50),LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mRightRedPoint.getLayoutParams();
			rlp.leftMargin = ScreenUtils.dip2px(context, isHide?10:30);
			mRightRedPoint.setLayoutParams(rlp);
		}
	}
	
	public void updateFloatDialogAccountLabel(String accountLabel){
		if(floatDialog != null)
		floatDialog.updateAccountLabel(accountLabel);
	}
	/**
	 * 更新悬浮框红点状态和列表红点状态
	 * @param isRedPointShow
	 * @param redPointIndex 需要在列表中更新红点状态的列表索引
	 */
	public void updateFloatRedPointState(boolean isRedPointShow,int redPointIndex){
		View redPointView;
		// The dot on the screen-facing side is used: a left-docked logo uses the right dot.
		if(isLeftShow){
			redPointView = mRightRedPoint;
		}else{
			redPointView = mLeftRedPoint;
		}
		if(isRedPointShow){
			redPointView.setVisibility(View.VISIBLE);
			redPointView.setAlpha(0.0f);
			// Showing fades in after a 600ms delay and restores scale to 1, which a hide shrinks
			// to 0; hiding fades and shrinks, then sets GONE.
			redPointView.animate().alpha(1.0f).setStartDelay(600).scaleX(1.0f).scaleY(1.0f)
					.setInterpolator(new AccelerateInterpolator())
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							isFloatRedPointShow = true;
						}
					});
		}else{
			redPointView.setAlpha(1.0f);
			final View view = redPointView;
			redPointView.animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f).setStartDelay(0)
					.setInterpolator(new AccelerateInterpolator())
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							view.setVisibility(View.GONE);
							isFloatRedPointShow = false;
						}
					});
		}
		if(redPointIndex >= 0){
			updateFloatDialogMenuListItemRedPoint(redPointIndex,isRedPointShow);
		}
	}
	
	/**
	 * 更新悬浮菜单第几项是否有红点的状态
	 * @param redPointIndex 第几项
	 * @param isRedPointShow 是否有红点
	 */
	private void updateFloatDialogMenuListItemRedPoint(int redPointIndex,boolean isRedPointShow){
		// Nothing changes unless the dialog exists and the index is inside its menu list.
		if(redPointIndex != -1 && floatDialog != null && floatDialog.getMenuList() != null 
				&& floatDialog.getMenuList().size()>0 && redPointIndex < floatDialog.getMenuList().size()){
			floatDialog.getMenuList().get(redPointIndex).setShowRedPoint(isRedPointShow);
			floatDialog.updateList();
		}
	}
	
	//获取悬浮窗的位置
	public int[] getFloatPosition(){
		// A new array of the current window offsets.
		int[] r = new int[2];
		r[0] = mParams.x;
		r[1] = mParams.y;
		return r;
	}
	
	public boolean isFloatLeftShow() {
		return isLeftShow;
	}

	public int getFloatSize(){
		// On a density-3 screen this is 150px, so on a 1080px screen a right-docked x is 930.
		return ScreenUtils.dip2px(context, 50);
	}
	
	private void initShowFloatView(){
		// Marks the logo static, which lets the first message 1000 fade it.
		if(smallFloatImg == null){return;};
		updateLastFloatViewMoveTime();
		isFloatViewStatic = true;
	}
	
	private void initTextTips(int vc){
		// The span colors from index 3 to count length plus 4: for 12 that is indexes 3 to 5, the
		// count and the character after it.
		mTipsSpan = new SpannableString("您还有"+vc+"张优惠券没有使用");
		mTipsSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFDAF2D")), 3, (String.valueOf(vc)).length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView textTips = new TextView(context);
		textTips.setText(mTipsSpan);
		if(isLeftShow){
			textTips.setBackgroundResource(ResourceMan.getDrawableId(context, "sdk_floatview_dialog_tips_bg_left"));
		}else{
			textTips.setBackgroundResource(ResourceMan.getDrawableId(context, "sdk_floatview_dialog_tips_bg_right"));
		}
	}
	
	private synchronized void showTextTips(){
		if(mHander != null){
			//发送延迟消息显示文字提示信息
			mHander.sendEmptyMessageDelayed(1002, 500);
		}
	}
	
	private void alphaHideSmallFloat(){
		Logger.i("alphaHideSmallFloat todo ...");
		// Message 1000 does the fade after 500ms, and only if the logo is still static then.
		mHander.sendEmptyMessageDelayed(1000, 500);
	}
	
	private void updateLastFloatViewMoveTime(){
		mFloatViewLastMoveTime = System.currentTimeMillis();
	}
	
	private void handleMenuFloatShow(boolean isLeftShow){
		setFloatShowSide(isLeftShow);
	}
	/**
	 * 设置悬浮窗靠哪边
	 * @param isLeftShow
	 */
	public void setFloatShowSide(boolean isLeftShow){
		this.isLeftShow = isLeftShow;
	}
	
	private void resetFloatViewState(){
		// The listener is cleared before cancel so an ending fade cannot clear isFloatViewStatic
		// or swap in the edge image; all of this runs only on API 14 and above.
		if(VersionUtils.isUpOrEqualVersion(Build.VERSION_CODES.ICE_CREAM_SANDWICH)){
			smallFloatLayout.animate().setListener(null).cancel();
			smallFloatLayout.setScaleX(1.0f);
			smallFloatLayout.setScaleY(1.0f);
			smallFloatLayout.setAlpha(1.0f);
			smallFloatLayout.setRotation(0);
			smallFloatLayout.setTranslationX(0);
			updateFloatLogo(false);
		}
	}
	
	private void switchFloatShow(boolean isSmallFloatShow){
		Logger.d("switchFloatShow,isSmallFloatShow:"+isSmallFloatShow);
		smallFloatLayout.setVisibility(isSmallFloatShow?View.VISIBLE:View.GONE);
	}
	
	private View findView(String res){
		try{
			// Returns null when the id lookup throws.
			return mFloatLayout.findViewById(ResourceMan.getResourceId(context, res));
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	private void writeFloatLog(String msg){
		Logger.d("[floatview] " + msg);
	}
	
	private void debugFloatPosition(String from){
	}

	public void updateViewPosition(boolean isUp){
		//修正刘海屏等情况造成的触摸点与坐标点的横向偏移
		int statusBarHeight = ScreenUtils.screenWidthDiffSize(context);
		if(statusBarHeight>0){
			statusBarHeight = ScreenUtils.getStatusHeight(context);
		}
		// With no width correction, raw x 500 and in-view x 40 give a window x of 460.
		mParams.x = (int) (xInScreen -statusBarHeight- xInView);
		mParams.y = (int) (yInScreen - yInView);
		// Any move cancels a pending fade; a release reschedules it through
		// handleFloatStaticStatus.
		isFloatViewStatic = false;
		mHander.removeMessages(1000);
		if(isUp){
			// At exactly half the width neither branch runs, so x stays at the dragged value and
			// the side is unchanged (x = 540 on a 1080px screen).
			if(xInScreen < FloatViewManager.screenWidth/2){//在左侧
				mParams.x = 0;
				isLeftShow = true;
			}else if(xInScreen > FloatViewManager.screenWidth/2){//在右侧
				mParams.x = FloatViewManager.screenWidth - getFloatSize();
				isLeftShow = false;
				if(VersionUtils.isUpOrEqualVersion(Build.VERSION_CODES.ICE_CREAM_SANDWICH)){
					smallFloatLayout.setTranslationX(0);
				}
			}
			// y is clamped only at the top; there is no lower bound.
			if(mParams.y < 0){
				mParams.y = 0;
			}
			writeFloatLog("updateViewPosition() x:"+mParams.x+",y:"+mParams.y+",isUp:"+isUp);
			try {
				// initParams reads these keys back the next time a view is built.
				ApplicationPrefUtils.setInt(context, "KEY_FLOAT_Y",mParams.y );
				//1为左侧，2为右侧
				ApplicationPrefUtils.setInt(context, "KEY_FLOAT_SIDE", isFloatLeftShow()?1:2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			handleFloatStaticStatus();
		}
		// The reset runs on every move, so the logo stays full-size while dragged.
		resetFloatViewState();
		updateLastFloatViewMoveTime();
		FloatViewManager.getInstance().updateWindow(mParams);
	}

	@Override
	public void stopWatchDog() {
	}
	@Override
	public void startFloatView(Activity activty){
		// Only context is replaced; _activity and mParentView keep the constructor's activity, and
		// the popup is shown only if it isn't already showing.
		context = activty;
		if(mParentView != null && !isShowing()){
			writeFloatLog("startFloatView() x:"+mParams.x+",y:"+mParams.y);
			showAtLocation(mParentView, Gravity.TOP | Gravity.LEFT, mParams.x, mParams.y);
		}
		handleFloatStaticStatus();
	}
	
	private void handleFloatStaticStatus(){
		// Moves a visible dot to the screen-facing side and schedules the idle fade 3.5s later.
		isFloatViewStatic = true;
		if(isFloatRedPointShow){
			mLeftRedPoint.setVisibility(isLeftShow?View.GONE:View.VISIBLE);
			mRightRedPoint.setVisibility(isLeftShow?View.VISIBLE:View.GONE);
		}
		mHander.sendEmptyMessageDelayed(1000, 3500);
	}
	
	private int getStatusBarHeight(){
		Rect rectangle= new Rect();  
		// The status bar height is the top of the visible frame of the activity held by
		// SDKAppManager, which must be an Activity.
		Window window= ((Activity)SDKAppManager.getInstance().getContext()).getWindow();  
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);  
		return rectangle.top;

	}
	
	@Override
	public void hideView(){
		if(mHander != null){
			// Clears every pending message of the shared handler, so no fade or tip fires after
			// hiding.
			mHander.removeCallbacksAndMessages(null);
		}
		if(_activity != null && isShowing() && 
						SDKUtil.isActivityRunning(_activity)){
			dismiss();
		}
	}
	@Override
	public void setTextTipVouchersCount(int vouchersCount){
		// The static count is read when messages 1001 and 1002 run; a tip is scheduled only for a
		// positive count.
		FloatView2.vouchersCount = vouchersCount;
		if(textTipsView == null){
			textTipsView = new TextTipsView(context, vouchersCount, this);
		}
		textTipsView.setVouchersCount(vouchersCount);
		if(vouchersCount>0){
			showTextTips();
		}else{
			Logger.w(" show float text tips ignore! vouchers count is 0 !");
		}
	}
	
	@Override
	public void notifyUpdate(){
		// Only an existing dialog is refreshed; before the first tap this does nothing.
		if(floatDialog != null){
			floatDialog.notifyUpdate();
		}
	}
}
