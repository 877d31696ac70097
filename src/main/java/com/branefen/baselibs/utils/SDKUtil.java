/*
 * Static helpers for an Android app. They show toasts from raw text or resource names, read SIM
 * and IMSI data, and check whether an Activity is still alive before it or its dialogs are
 * touched. They also load asset properties, check installed and foreground packages, launch other
 * apps and run small validators. The only shared mutable state is lastClickTime, which isFastClick
 * reads and writes under the class lock, while isTodayFirst keeps its history in app preferences.
 */
package com.branefen.baselibs.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtil {
	public static final String TAG = "SDKUtil";

	/**
	 * Milliseconds of the last click accepted by isFastClick; starting at 0 lets the first call
	 * through.
	 */
	private static long lastClickTime = 0;

	public static void showToastByData(Context context, String data) {
		if (context==null || StringVerifyUtil.isEmpty(data)) {
			return;
		}
        CommonUtils.showToast(context, data);
	}

	public static void showToastByName(Context context, String rName) {
		if (context==null || StringVerifyUtil.isEmpty(rName)) {
			return;
		}

		// Routed through showToastById so that a name that resolves to no string is handled by
		// that method's catch blocks.
		showToastById(context, ResourceMan.getStringId(context, rName));
	}

	public static void showToastById(Context context, int rId) {
		if (context == null) {
			return;
		}
		try {
			CommonUtils.showToast(context, context.getResources().getText(rId).toString());
		} catch (Resources.NotFoundException e) {
			// 资源不存在（如按名称未找到），没有可提示的内容
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			// Fallback when showing via CommonUtils fails for a reason other than a missing
			// resource: the platform Toast is shown from the resource id on the application
			// context.
			Toast.makeText(context.getApplicationContext(), rId, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds a four-digit string whose first digit is 1 to 9, because Math.random()*9+1 lies in
	 * [1,10), so it never has a leading zero; the next three digits are 0 to 9. For example, draws
	 * of 7, 0, 3 and 9 give "7039".
	 */
	public static String getRamdonNum(){
		String ramdon = "";
		ramdon += (int) (Math.random()*9+1);
		for (int i=0;i<3;i++) {
			ramdon += (int) (Math.random()*10);
		}
		return ramdon;
	}

	public static boolean getSIMState(Activity act) {
		TelephonyManager telephonyManager = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
		// Only SIM_STATE_READY counts; absent, locked or unknown SIM states all return false.
		return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	public static String getOperator(Context context) {
		String ProvidersName = "未知";
		String IMSI = SDKUtil.getTelImsi(context);
		// Compares the first five characters of the IMSI against three fixed prefix groups, and
		// the first match wins; an empty IMSI or any other prefix keeps the default name.
		if(!StringVerifyUtil.isEmpty(IMSI)){
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
				ProvidersName = "中国移动";
			} else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
				ProvidersName = "中国联通";
			} else if (IMSI.startsWith("46003") || IMSI.startsWith("46011") || IMSI.startsWith("46005")) {
				ProvidersName = "中国电信";
			}
		}
		return ProvidersName;
	}

	public static String getTelImsi(Context context){
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = tm.getSubscriberId();
		// getSubscriberId may return null, so this turns it into "", which keeps the length check
		// below from failing and means callers never receive null.
		if(StringVerifyUtil.isEmpty(IMSI)) IMSI = "";
		// Truncates to 15 characters; for example, a 16-character value loses its last character.
		if (IMSI.length() > 15){
			IMSI = IMSI.substring(0, 15);
		}
		return IMSI;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static boolean isValidActivity(Activity activity) {
		boolean isValid = true;
		if (activity == null) {
			isValid = false;
			Logger.e(TAG, "isValidActivity Activity is null!");

		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (activity.isFinishing() || activity.isDestroyed()) {
				Logger.e(TAG, "isValidActivity Activity is invalid. " + activity + " isFinishing-->" + activity.isFinishing() + " isDestroyed-->" + activity.isDestroyed());
				isValid = false;
			}
		} else {
			if (activity.isFinishing()) {
				Logger.e(TAG, "isValidActivity Activity is invalid. " + activity + " isFinishing-->" + activity.isFinishing());
				isValid = false;
			}
		}
		return isValid;
	}

	/**
	 * dialog dismiss 安全检测(支持 Dialog/AlertDialog/ProgressDialog)
	 */
	public static void dismissWithCheck(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			// Unwraps one wrapper level to reach the host; when it is an Activity that is
			// finishing or destroyed, the dismiss is skipped.
			Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
			if (context instanceof Activity) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					if (!((Activity)context).isFinishing() && !((Activity)context).isDestroyed()) {
						dismissWithTryCatch(dialog);
					}
				} else {
					if (!((Activity)context).isFinishing()) {
						dismissWithTryCatch(dialog);
					}
				}
			}
			else {
				// A non-Activity host has no lifecycle to check, so the dialog is dismissed
				// directly.
				dismissWithTryCatch(dialog);
			}
		}
	}

	private static void dismissWithTryCatch(Dialog dialog) {
		// Every exception from dismiss is swallowed, so callers get a best-effort dismissal that
		// never throws.
		try {
			dialog.dismiss();
		} catch (IllegalArgumentException ignored) {

		} catch (Exception ignored) {

		}

	}

	/**
	 * 读取assets文件下的sdk配置文件
	 */
	public static Properties readPropertites(Context context, String name) {
		// Returned even when loading fails, so a missing asset yields an empty Properties object
		// and callers fall back to their own defaults.
		Properties p = new Properties();
		try {
			InputStream in = context.getResources().getAssets().open(name);
			p.load(in);
		} catch (IOException e) {
			Logger.w(name + " 未配置，使用默认值");
		}
		return p;
	}

	public static boolean isWeixinInstalled(Context mContext) {
		// Scans every installed package for one fixed package name; flag 0 asks for no extra
		// package details.
		List<PackageInfo> pinfo = mContext.getPackageManager()
				.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}

	public static String bundle2Json(Bundle bundle){
		JSONObject json = new JSONObject();

		Set<String> keys = bundle.keySet();
		for (String key : keys) {
			try {
				// JSONObject.wrap exists from API 19 and converts arrays, collections and maps
				// into JSON values; older versions put the raw object. A key whose put throws is
				// logged and skipped.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					json.put(key, org.json.JSONObject.wrap(bundle.get(key)));
				} else {
					json.put(key, bundle.get(key));
				}
			} catch(JSONException e) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}

	public static boolean getRunningAppProcesses(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
		if(null != procInfos) {
			for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
				// True only for a process named exactly packageName with foreground importance; a
				// background process with that name gives false.
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
						appProcess.processName.equals(packageName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * APP跳转
	 */
	public static boolean openApp(Context context, String packageName, String className) {
		// With no class name, the call falls back to the package's default launch intent.
		if (TextUtils.isEmpty(className)) {
			return openApp(context, packageName);
		}

		Intent intent = new Intent();
		intent.setComponent(new ComponentName(packageName, className));
		// NEW_TASK is required because the start goes through the application context, which has
		// no task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);
		return true;
	}

	public static boolean openApp(Context context, String packagename) {
		// isOpen becomes false only in the NameNotFound branch, and that path already returns
		// false through the null check below, so reaching the end means true.
		boolean isOpen = true;

		PackageInfo packageinfo = null;
		try {
			packageinfo = context.getApplicationContext().getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			CommonUtils.showToast(context, "应用不存在[" + packagename + "]");
			isOpen = false;
		}
		if (packageinfo == null) {
			return false;
		}

		// Null when the package has no launcher activity.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packagename);
		if (intent == null) {
			CommonUtils.showToast(context, "启动应用失败[" + packagename + "]");
			return false;
		}
		context.startActivity(intent);

		return isOpen;
	}

	public static boolean isTodayFirst(Context context, String user){
		boolean isTodayFirst = false;
		// The history is one comma-joined string that keeps growing. For user u1 the entry is
		// "u1_" plus today's date in yyyy-MM-dd form. If the stored string already contains that
		// entry the result is false; otherwise the entry is appended and the result is true.
		String lastUserAndTime = ApplicationPrefUtils.getString(context, "LastLoginTime", "");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String todayUserAndTime = user+"_"+sdf.format(new Date());
		if(lastUserAndTime.contains(todayUserAndTime)){
			isTodayFirst = false;
		}else{
			isTodayFirst = true;
			ApplicationPrefUtils.setString(context, "LastLoginTime", lastUserAndTime+","+todayUserAndTime);
		}
		return isTodayFirst;
	}

	/**
	 * Accepts any trimmed 11-character string that starts with '1'; the other characters are not
	 * checked to be digits.
	 */
	public static boolean isPhoneNum(String phone){
		if(TextUtils.isEmpty(phone)
				|| phone.trim().length()!=11
				|| !phone.trim().startsWith("1")){
			return false;
		}
		return true;
	}

	public static synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		// A call within 600 ms of the last accepted call returns true without updating
		// lastClickTime. Rapid taps therefore stay rejected until 600 ms after the first accepted
		// one.
		if ( time - lastClickTime < 600) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static boolean isActivityRunning(Context activity) {
		boolean isActivityRunning = false;
		// Non-Activity contexts, null included, give false; below API 17 any Activity counts as
		// running.
		if(activity instanceof  Activity){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				isActivityRunning = !((Activity)activity).isDestroyed()
									&& !((Activity)activity).isFinishing();
			} else {
				isActivityRunning = true;
			}
		}
		return isActivityRunning;
	}
}
