/*
 * Wraps a BaseCommonWebView in a dialog that the back key and outside touches never cancel. Each
 * setter stores its value in a field and forwards it at once if the web view exists. initView
 * replays the stored values when onCreate builds the view, so callers may configure the dialog
 * before or after showing it. The web view's close callback dismisses the dialog.
 */
package com.game.usdk.weidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.game.usdk.xutils.tools.utils.ResUtil;

public class GameUSDKWebviewDialog extends Dialog {

	private BaseCommonWebView rootView;
	private boolean isCheck;
	private String title;
	private TextView titleView;
	private String btnTitle;
	private String showAgainTips;
	private String msg;
	/**
	 * Both flags default to true, so the back and close buttons show unless a setter turns them
	 * off before or after creation.
	 */
	private boolean isBackAvailable = true;
	private boolean isCloseVisible = true;
	private String url;

	public View getRootView() {
		return this.rootView;
	}

	public GameUSDKWebviewDialog(Context context) {
		super(context, ResUtil.style(context, "GameSDKCommonDialog"));
	}

	public GameUSDKWebviewDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public void setTitle(String title) {
		this.title = title;
		if (null != rootView)
			rootView.setTitle(title);
	}

	public void setBtnTitle(String btnTitle) {
		this.btnTitle = btnTitle;
		if (null != rootView)
			rootView.setBtnTitle(btnTitle);
	}

	public void setShowAgainTips(String showAgainTips) {
		this.showAgainTips = showAgainTips;
		if (null != rootView)
			rootView.setShowAgainTips(showAgainTips);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		setContentView(rootView);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	private void initView() {
		// The view is created here rather than in the constructor, so rootView is null until the
		// dialog is first created.
		rootView = new BaseCommonWebView(getContext());
		rootView.setWebViewCloseCallBack(new BaseCommonWebView.WebViewCloseCallBack() {
			@Override
			public void onClosed() {
				GameUSDKWebviewDialog.this.dismiss();
			}
		});
		// show() 之前设置的内容，在创建时应用
		if (null != title)
			rootView.setTitle(title);
		if (null != btnTitle)
			rootView.setBtnTitle(btnTitle);
		if (null != showAgainTips)
			rootView.setShowAgainTips(showAgainTips);
		rootView.setIsCheck(isCheck);
		rootView.setBackButtonVisible(isBackAvailable);
		rootView.setCloseButtonVisible(isCloseVisible);
		// A URL given before creation is loaded once the view exists. A later load() goes straight
		// to the view.
		if (null != url)
			rootView.load(url);
	}
	
	public void load(String url){
		this.url = url;
		if(null != rootView){
			rootView.load(url);
		}
	}

	@Override
	public void onBackPressed() {

		// super is not called, so the back key never dismisses the dialog. It either navigates the
		// web view or, when back is disabled, does nothing.
		if (null != rootView && isBackAvailable) {
			rootView.back();
		}

	}

	public void setCloseButtonVisible(boolean isVisible) {
		isCloseVisible = isVisible;
		if (null != rootView) {
			rootView.setCloseButtonVisible(isVisible);
		}
	}

	public void setBackButtonVisible(boolean backButtonVisible) {
		isBackAvailable = backButtonVisible;
		if (null != rootView) {
			rootView.setBackButtonVisible(backButtonVisible);
		}

	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
		if (null != rootView)
			rootView.setIsCheck(isCheck);
	}
}
