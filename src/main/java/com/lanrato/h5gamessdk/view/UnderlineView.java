/*
 * Shows a title with an underline as a selectable item. Selected draws orange text with a visible
 * underline; unselected draws black text with the underline hidden. Every constructor inflates the
 * layout by resource name, and setSelected and setTitle refresh the inflated views.
 */
package com.lanrato.h5gamessdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.branefen.baselibs.utils.ResourceMan;

/**
 * 带下划线的view
 */
public class UnderlineView extends RelativeLayout {

	/** 显示文本的控件 */
	private TextView tv_content;
	/** 下划线视图 */
	private View view_underline;
	/** 是否被选中 */
	private boolean isSelected = false;
	/** view的文本内容 */
	private String title;
	
	/**
	 * Used for every resource lookup in initView and updateView.
	 */
	private Context mContext;

	public UnderlineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	public UnderlineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public UnderlineView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	private void initView() {
		// The layout and ids are resolved by name at runtime; inflating with a null root drops the
		// root's layout params before it is added as a child.
		View view = LayoutInflater.from(mContext).inflate(ResourceMan.getLayoutId(mContext, SDKAppManager.getInstance().getResName("SDK_UNDERLINE_VIEW_LAYOUT")), null);
		tv_content = (TextView) view.findViewById(ResourceMan.getResourceId(mContext, "tv_content"));
		// title is still null here, so the text stays empty until setTitle.
		tv_content.setText(title);
		view_underline = view.findViewById(ResourceMan.getResourceId(mContext, "view_underline"));
		// This must run after both views are found; isSelected is false, so the item starts black
		// with the underline hidden.
		updateView();
		addView(view);
	}

	@Override
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * The state is kept only in this field, since super.setSelected is not called.
	 */
	@Override
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
		updateView();
	}

	/**
	 * 根据选中状态来决定文本颜色和下划线是否可见
	 */
	private void updateView() {
		if (isSelected) {
			tv_content.setTextColor(mContext.getResources().getColor(ResourceMan.getColorId(mContext, SDKAppManager.getInstance().getResName("SDK_ORANGE"))));
			view_underline.setVisibility(View.VISIBLE);
		} else {
			tv_content.setTextColor(mContext.getResources().getColor(ResourceMan.getColorId(mContext, SDKAppManager.getInstance().getResName("SDK_BLACK"))));
			// INVISIBLE keeps the underline's space, so the text does not shift when selection
			// toggles.
			view_underline.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * 设置UnderlineView的标题文本
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
		if (tv_content != null) {
			tv_content.setText(title);
		}
		
	}

}
