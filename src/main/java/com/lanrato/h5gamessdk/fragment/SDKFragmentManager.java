/*
 * Keeps one shared instance that switches the login screens shown inside a single container view
 * of a FragmentActivity, and records every fragment it shows on a stack so that goBack can return
 * to earlier screens. Each type constant maps to a resource key, and SDKAppManager resolves that
 * key to a layout name. That layout name is used three times: as the fragment's layout argument,
 * as its FragmentManager tag, and as the lookup key for reuse. goFragmentView runs createFragment,
 * which reuses a fragment with that tag or builds a new one, and then showFragment. goBack pops
 * the stack and either shows the fragment that remains or finishes the activity.
 */
package com.lanrato.h5gamessdk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.lanrato.h5gamessdk.model.SDKStack;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;
import com.branefen.baselibs.utils.SDKUtil;
import com.branefen.baselibs.utils.StringVerifyUtil;

import java.util.HashMap;

/**
 * 登录界面切换的容器控制器.
 */
public class SDKFragmentManager {
	public static final String TAG = SDKFragmentManager.class.getSimpleName();
	// fragment 类型
	public static final int WELCOME = 1;
	/**
	 * Each type needs both a fragmentMap entry and a case in newFragment. A type that has a map
	 * entry but no case leaves mFragment null, so setArguments throws a NullPointerException.
	 */
	public static final int MAIN = 2;
	public static final int ACCOUNT = 4;
	public static final int ACCOUNT_REG = 5;
	public static final int PHONE_INIT = 49;
	public static final int PHONE_CODE = 50;
	public static final int PHONE_PWD = 51;

	private static SDKFragmentManager instance;
	/**
	 * This is the resource name of the container view, resolved against each activity through
	 * ResourceMan. It is static, so setContain_layout changes it for every later transaction.
	 */
	private static String contain_layout = "fl_activity_content";

	// 记录Fragement的堆栈,单例对象
	private SDKStack<BaseFragment> fragmentSDKStack = new SDKStack<>();

	// 所有Fragement的布局名
	public HashMap<Integer, String> fragmentMap;

	/** 初始化布局文件名 */
	public SDKFragmentManager() {
		// The values stored here are resource keys, not layout names. findFragmentNameByType
		// passes them to SDKAppManager to get the real names.
		if (fragmentMap == null) {
			fragmentMap = new HashMap<Integer, String>();
		}
		fragmentMap.put(MAIN, "MAIN_FRAGMENT_LAYOUT_NAME"); // 登录入口
		fragmentMap.put(PHONE_INIT, "PHONE_INIT_FRAGMENT_LAYOUT_NAME"); // 手机号初始界面
		fragmentMap.put(PHONE_CODE, "PHONE_CODE_FRAGMENT_LAYOUT_NAME"); // 手机验证码登录
		fragmentMap.put(PHONE_PWD, "PHONE_PWD_FRAGMENT_LAYOUT_NAME"); // 手机密码登录
		fragmentMap.put(WELCOME, "WELCOME_FRAGMENT_LAYOUT_NAME"); // 欢迎界面
		fragmentMap.put(ACCOUNT, "NORMAL_FRAGMENT_LAYOUT_NAME"); // 账户登录
		fragmentMap.put(ACCOUNT_REG, "NORMAL_REG_FRAGMENT_LAYOUT_NAME"); // 账户注册
	}

	public static SDKFragmentManager getInstance() {
		// The instance is created lazily on the first call. Every caller then shares its stack and
		// its map.
		if (instance == null) {
			synchronized (SDKFragmentManager.class) {
				if (instance == null) {
					instance = new SDKFragmentManager();
				}
			}
		}
		return instance;
	}

	public static String getContain_layout() {
		return contain_layout;
	}

	public static void setContain_layout(String contain_layout) {
		SDKFragmentManager.contain_layout = contain_layout;
	}

	/**
	 * 返回到上一级Fragment
	 * 
	 * @param activity
	 */
	public void goBack(FragmentActivity activity) {
		BaseFragment mCurrentFragment = null;
		if (!fragmentSDKStack.empty()) {
			mCurrentFragment = fragmentSDKStack.pop();
		}
		// The current fragment is popped first. A swap happens only if another fragment is still
		// below it. With one entry or none, the activity is finished instead, and the popped
		// fragment is not detached.
		if (mCurrentFragment != null && !fragmentSDKStack.empty()) {
			FragmentManager fragmentManager = activity.getSupportFragmentManager();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			// 断开当前Fragement
			ft.detach(mCurrentFragment);

			// 获取上一个Fragment
			Fragment fragment = fragmentSDKStack.getFirst();
			// 从缓存中获取当前需要显示的Fragment
			Fragment f = fragmentManager.findFragmentByTag(fragment.getTag());
			// If the FragmentManager no longer holds a fragment under the stored tag, the fragment
			// is added to the container again before it is attached.
			if (f == null) {
				ft.add(ResourceMan.getResourceId(activity, contain_layout), fragment, fragment.getTag());
			}
			ft.attach(fragment);

			// With commitAllowingStateLoss, the transaction still goes through after the activity
			// has saved its state.
			ft.commitAllowingStateLoss();
		} else {
			// 没有上一级Fragment时关闭activity
			if (activity != null && SDKUtil.isValidActivity(activity)) {
				activity.finish();
			}
		}
	}

	/**
	 * 获取最新创建的Fragment.
	 * 
	 * @param type
	 * @return BaseFragment
	 */
	private BaseFragment newFragment(int type) {
		String layout_name = findFragmentNameByType(type);
		Logger.i(TAG, "newFragment type=" + type + " layout_name=" + layout_name);
		// An empty name, such as the "" that findFragmentNameByType returns for an empty map,
		// stops creation with a RuntimeException.
		if (StringVerifyUtil.isEmpty(layout_name)) {
			throw new RuntimeException("layout is null!");
		}
		BaseFragment mFragment = null;
		switch (type) {
		case MAIN:
			mFragment = new MainFragment();
			break;
		case PHONE_INIT:
			mFragment = new PhoneInitFragment();
			break;
		case PHONE_CODE:
			mFragment = new PhoneCodeFragment();
			break;
		case PHONE_PWD:
			mFragment = new PhonePwdFragment();
			break;
		case WELCOME:
			mFragment = new WelcomeFragment();
			break;
		case ACCOUNT:
			mFragment = new NormalLoginFragment();
			break;
		case ACCOUNT_REG:
			mFragment = new NormalRegFragment();
			break;
		default:
			break;
		}

		// showFragment later reads this argument back and uses it as the transaction tag.
		// createFragment finds cached fragments by the same name.
		Bundle arg = new Bundle();
		arg.putString(BaseFragment.LAYOUT_NAME, layout_name);
		mFragment.setArguments(arg);

		return mFragment;
	}

	/**
	 * 显示新的Fragment
	 * 
	 * @param activity
	 * @param fragment
	 */
	public void showFragment(FragmentActivity activity, BaseFragment fragment) {
		if (fragment != null) {
			FragmentManager fragmentManager = activity.getSupportFragmentManager();// 获取Fragment的管理者
			FragmentTransaction ft = fragmentManager.beginTransaction();
			BaseFragment mCurrentFragment = fragmentSDKStack.getFirst();
			// Fragment.equals compares identity, so asking to show the fragment that is already
			// current returns early and pushes no duplicate.
			if (mCurrentFragment != null && mCurrentFragment.equals(fragment)) {
				return;
			}

			if (mCurrentFragment != null) {
				ft.detach(mCurrentFragment);
			}

			// The tag is the layout name, so a later createFragment for the same type finds this
			// instance.
			ft.add(ResourceMan.getResourceId(activity, contain_layout), fragment, fragment.getArguments().getString(BaseFragment.LAYOUT_NAME));
			ft.attach(fragment);

			ft.commitAllowingStateLoss();
			// The push happens after the commit is scheduled. Because of the early return above,
			// only fragments that were actually shown reach the stack.
			fragmentSDKStack.push(fragment);
		}
	}

	/**
	 * 创建Fragment.
	 * 
	 * @return BaseFragment
	 */
	public BaseFragment createFragment(FragmentActivity activity, int type) {
		String layout_name = findFragmentNameByType(type);
		Fragment fragmentByTag = getFragmentByTag(activity, layout_name);// 先从缓存中获取Fragment
		// A fragment the FragmentManager already holds under the layout-name tag is reused as it
		// is. Only a newly built one is marked with setRetainInstance(true).
		if (fragmentByTag == null) {
			// 如果缓存中为空，就新建
			fragmentByTag = newFragment(type);
			fragmentByTag.setRetainInstance(true);
		}
		return (BaseFragment) fragmentByTag;
	}

	private String findFragmentNameByType(int type) {
		String resultName = "";

		// With a missing or empty map this returns "". Otherwise the looked-up key goes through
		// SDKAppManager.getResName.
		if (fragmentMap == null || fragmentMap.isEmpty()) {
			Logger.e("非法的布局文件,type:" + type);
			return resultName;
		}
		String resultNameKey = fragmentMap.get(type);
		resultName = SDKAppManager.getInstance().getResName(resultNameKey);
		Logger.d("findFragmentNameByType2:" + type + " OK,key:" + resultNameKey + ",resultName:" + resultName);
		return resultName;
	}

	/**
	 * 从缓存中查找Fragment.
	 * 
	 * @param activity
	 * @param tag
	 * @return Fragment
	 */
	private Fragment getFragmentByTag(FragmentActivity activity, String tag) {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		// The lookup itself is findFragmentByTag. The transaction around it is committed with
		// nothing added to it.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		ft.commitAllowingStateLoss();
		return fragment;
	}

	/**
	 * 跳转到指定布局.
	 * 
	 * @param currentFragment
	 * @param fragmentType
	 */
	public void goFragmentView(Fragment currentFragment, int fragmentType) {
		// currentFragment must be attached to an activity, because getActivity returns null
		// otherwise.
		FragmentActivity currentFragmentActivity = currentFragment.getActivity();
		goFragmentView(currentFragmentActivity, fragmentType);
	}
	
	/**
	 * 跳转到指定布局.
	 * 
	 * @param currentFragmentActivity
	 * @param fragmentType
	 */
	public void goFragmentView(FragmentActivity currentFragmentActivity, int fragmentType) {
		// This always goes through the shared instance, even when it is called on another object,
		// so everything uses one stack.
		SDKFragmentManager sdkFragmentManager = SDKFragmentManager.getInstance();
		BaseFragment mNewFragment = sdkFragmentManager.createFragment(currentFragmentActivity, fragmentType);
		sdkFragmentManager.showFragment(currentFragmentActivity, mNewFragment);
	}

}
