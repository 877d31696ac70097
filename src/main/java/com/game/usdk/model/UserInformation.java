/*
 * Holds one process-wide set of device, package and session values that other code reads and
 * writes through getters and setters. initCellPhoneInfo(Context) fills most device fields in a
 * single pass from CommonUtils, Build, DeviceUUIDFactory and the external storage path, and
 * records the start time. Call setAppid before initCellPhoneInfo, because data_game_id copies
 * appid at that moment and a later setAppid does not refresh it. Only instance creation is
 * synchronized; all other reads and writes go through plain accessors.
 */
package com.game.usdk.model;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.branefen.baselibs.utils.DeviceUUIDFactory;

import java.util.Arrays;
import java.util.Properties;

public class UserInformation {

    private static final String TAG = "UserInformation";
	/**
	 * Set only by initCellPhoneInfo and kept for as long as the singleton lives.
	 */
	private Context context;

	private String data_imei; // 设备imei
	private String data_package_name; // 包名
	/**
	 * Filled in initCellPhoneInfo by hashing data_ueandroidid. Each has its own setter, so
	 * changing the raw value later does not recompute this hash.
	 */
	private String data_androidid; // 设备androidid的md5值
	private String data_ueandroidid; // 设备原始androidid
	private String data_oaid = ""; // 设备的oaid
	private String data_language; // 语言
	private String data_country; // 国家
	private String data_network_operator_name; // 运营商
	/**
	 * Filled from the same CommonUtils.getScreenResolution call as data_screenresol, but only
	 * data_screenresol has a setter, so the two can drift apart.
	 */
	private String data_screen_resolution; // 分辨率
	private String data_os_version; // android版本
	private String data_package_version; // 包版本名称
	private String data_package_version_code; // 包版本号
	private String data_fs_total_size; // disk存储总量
    private String data_fs_available_size; // disk存储剩余
    private String data_total_memory; // 总内存
    private String data_cpu_name;
    private String data_cpu_abi;
	
	private String data_phone_brand;// 手机品牌
	private String data_phone_manufacturer;// 手机厂商
	private String data_phone_model;// 设备型号
	/**
	 * Equals whatever appid held when initCellPhoneInfo ran, so it is null if setAppid had not
	 * been called yet.
	 */
	private String data_game_id ;  // 游戏id, 初始化时取appid
	private String data_is_first ;
	private String data_c_game_id;//游戏标识
	private String data_fx_c_game_id; //fx游戏标识
    private String data_adbid;
	
	private String data_publish_platform;// 联运平台渠道号
	private String data_referer;
	private String data_isdblink;
	private String data_deep_link_url;
	private String data_referer_param;
	private String data_adparam;
    
    private String data_adtype;
    private String data_platform;
    
    private String data_screenresol;
    
	private String data_device_code;//设备码
	private String data_activation_code;//激活码

	private String appid ; // appid
	
	private boolean isDisplayCode = false;
	
	private String data_version_alias;
	
	/**
	 * Starts false and changes only through setInit; nothing in this class sets it on its own.
	 */
	private boolean isInit = false;
	private boolean isLogin = false;

	/**
	 * These four flags have getters but no setters in this class, so here they keep their false
	 * defaults.
	 */
	private boolean isOpenThirdPartLogin = false;
	private boolean isOpenWXLogin = false;
	private boolean isOpenQQLogin = false;
	private boolean isOpenWBLogin = false;
	
	/**
	 * The setter stores the caller's Properties reference, so later changes the caller makes to it
	 * are visible here.
	 */
	private Properties adConfigProperties;

	/**---------------------------tc------------------------------**/
	private long tcSatrtupTime;
	/**
	 * Reset to 0 on every initCellPhoneInfo call and otherwise changed only through
	 * setTcLoginTime.
	 */
	private long tcLoginTime;
	/**---------------------------tc------------------------------**/
	
	private static UserInformation instance = null;

	/**
	 * A zero-length array used only as the monitor for getInstance.
	 */
	private static byte lock[] = new byte[0];

	/**
	 * Private, so getInstance is the only way to get an object; fields stay at their defaults
	 * until init or the setters run.
	 */
	private UserInformation() {

	}

	/**
	 * The first null check skips the lock once the instance exists. The second check, inside the
	 * lock, stops two threads that both saw null from each building their own object.
	 */
	public static UserInformation getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new UserInformation();
				}
			}
		}
		return instance;
	}

	public String getData_c_game_id() {
		return data_c_game_id;
	}

	public String getData_fx_c_game_id() {
		return data_fx_c_game_id;
	}

	public void setData_c_game_id(String data_c_game_id) {
		this.data_c_game_id = data_c_game_id;
	}

	// init手机端数据
	public void initCellPhoneInfo(Context c) {
		// Each call overwrites every field assigned below, including any values set earlier
		// through setters.
		this.context = c;
		this.data_imei = CommonUtils.getDeviceId(c);
		this.data_package_name = CommonUtils.getPackageName(c);
		this.data_ueandroidid = CommonUtils.getAndroidID(c);
		// Must follow the previous line, since it hashes the raw id that line just fetched.
		this.data_androidid = CommonUtils.getMd5EncryptionStr(data_ueandroidid);
		this.data_language = CommonUtils.getSystemLanguage();
		this.data_country = CommonUtils.getSystemCountry();
		this.data_network_operator_name = CommonUtils
				.getNetworkOperatorName(c);
		this.data_screen_resolution = CommonUtils.getScreenResolution(c);
		this.data_os_version = CommonUtils.getOSVersion();
		this.data_package_version = CommonUtils.getVersionName(c);
		this.data_package_version_code = CommonUtils.getVersionCode(c);
		this.data_phone_brand = Build.BRAND;
		this.data_phone_manufacturer = Build.MANUFACTURER;
		// Spaces are removed, so "Pixel 7 Pro" becomes "Pixel7Pro". A null or empty MODEL gives ""
		// instead of calling replaceAll on it.
		this.data_phone_model = TextUtils.isEmpty(Build.MODEL)?"":Build.MODEL
					.replaceAll(" ", "");
		// Copies appid as it stands now; it is not linked to later setAppid calls.
		this.data_game_id = appid;
		// Cleared to an empty string on every init; only setData_is_first gives it another value.
		this.data_is_first = "";
		// Read from DeviceUUIDFactory rather than CommonUtils, unlike the device code on the next
		// line.
		this.data_activation_code = DeviceUUIDFactory.getInstance(c).getDeviceUUID();	
		this.data_device_code = CommonUtils.getUnionDeviceId(c);
		this.data_screenresol = CommonUtils.getScreenResolution(c);
		this.data_cpu_name = CommonUtils.getCpuName();
		// Concatenating with "" turns the numeric memory value into text.
		this.data_total_memory = CommonUtils.getTotalMemory(c) + "";
		// Arrays.toString gives a bracketed, comma-separated list, so {"arm64-v8a","armeabi-v7a"}
		// becomes "[arm64-v8a, armeabi-v7a]", and a null array becomes the text "null".
		this.data_cpu_abi = Arrays.toString(CommonUtils.getABIs());
		// Available space is measured at the external storage root path, while the total on the
		// next line comes from a call that takes no path.
		this.data_fs_available_size = CommonUtils.getFsAvailableSize(Environment.getExternalStorageDirectory().getAbsolutePath());
		this.data_fs_total_size = CommonUtils.getFsTotalSize();
		// Milliseconds are divided by 1000 so that this value is stored in seconds.
		this.tcSatrtupTime = System.currentTimeMillis()/1000;
		this.tcLoginTime = 0;		
	}

	public String getData_fs_total_size() {
		return data_fs_total_size;
	}

	public String getData_fs_available_size() {
		return data_fs_available_size;
	}

	public String getData_cpu_abi() {
		return data_cpu_abi;
	}

	public String getData_total_memory() {
		return data_total_memory;
	}

	public String getData_cpu_name() {
		return data_cpu_name;
	}

	public String getData_imei() {
		return data_imei;
	}

	public void setData_imei(String data_imei) {
		this.data_imei = data_imei;
	}

	public String getData_package_name() {
		return data_package_name;
	}

	public void setData_package_name(String data_package_name) {
		this.data_package_name = data_package_name;
	}

	public String getData_androidid() {
		return data_androidid;
	}

	public void setData_androidid(String data_androidid) {
		this.data_androidid = data_androidid;
	}
	
	public String getData_ueandroidid() {
		return data_ueandroidid;
	}

	/**
	 * Despite its parameter name, this sets the raw id and leaves the hashed data_androidid
	 * unchanged.
	 */
	public void setData_ueandroidid(String data_androidid) {
		this.data_ueandroidid = data_androidid;
	}

	public String getData_language() {
		return data_language;
	}

	public void setData_language(String data_language) {
		this.data_language = data_language;
	}

	public String getData_country() {
		return data_country;
	}

	public String getData_network_operator_name() {
		return data_network_operator_name;
	}

	public String getData_screen_resolution() {
		return data_screen_resolution;
	}

	public String getData_os_version() {
		return data_os_version;
	}

	public void setData_os_version(String data_os_version) {
		this.data_os_version = data_os_version;
	}

	public String getData_package_version() {
		return data_package_version;
	}

	public void setData_package_version(String data_package_version) {
		this.data_package_version = data_package_version;
	}

	public String getData_package_version_code() {
		return data_package_version_code;
	}

	public void setData_package_version_code(String data_package_version_code) {
		this.data_package_version_code = data_package_version_code;
	}

	public String getData_phone_brand() {
		return data_phone_brand;
	}

	public String getData_phone_manufacturer() {
		return data_phone_manufacturer;
	}

	public String getData_phone_model() {
		return data_phone_model;
	}

	public void setData_phone_model(String data_phone_model) {
		this.data_phone_model = data_phone_model;
	}

	public String getData_publish_platform() {
		return data_publish_platform;
	}

	public void setData_publish_platform(String data_publish_platform) {
		this.data_publish_platform = data_publish_platform;
	}

	public String getData_referer() {
		return data_referer;
	}

	public String getData_referer_param() {
		return data_referer_param;
	}

	public String getData_adparam() {
		return data_adparam;
	}

	public String getData_adtype() {
		return data_adtype;
	}

	public String getData_adbid() {
		return data_adbid;
	}

	public String getData_platform() {
		return data_platform;
	}

	public String getData_game_id() {
		return data_game_id;
	}

	/**
	 * Replaces the value copied from appid during init; a later initCellPhoneInfo call overwrites
	 * it again with appid.
	 */
	public void setData_game_id(String data_game_id) {
		this.data_game_id = data_game_id;
	}

	public String getData_is_first() {
		return data_is_first;
	}

	public void setData_is_first(String data_is_first) {
		this.data_is_first = data_is_first;
	}

	public String getData_isdblink() {
		return data_isdblink;
	}

	public void setData_isdblink(String data_isdblink) {
		this.data_isdblink = data_isdblink;
	}

	public String getData_deep_link_url() {
		return data_deep_link_url;
	}

	public void setData_deep_link_url(String data_deep_link_url) {
		this.data_deep_link_url = data_deep_link_url;
	}

	public String getAppid() {
		return appid;
	}

	/**
	 * Affects data_game_id only if initCellPhoneInfo runs after this call.
	 */
	public void setAppid(String appid) {
		this.appid = appid;
	}

	public boolean isInit() {
		return isInit;
	}

	/**
	 * Only records the flag; it does not run or check initCellPhoneInfo.
	 */
	public void setInit(boolean init) {
		isInit = init;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean login) {
		isLogin = login;
	}

	public boolean isOpenWXLogin() {
		return isOpenWXLogin;
	}

	public boolean isOpenQQLogin() {
		return isOpenQQLogin;
	}

	public boolean isOpenWBLogin() {
		return isOpenWBLogin;
	}

	public boolean isOpenThirdPartLogin() {
		return isOpenThirdPartLogin;
	}

	public boolean isDisplayCode() {
		return isDisplayCode;
	}

	public void setDisplayCode(boolean isDisplayCode) {
		this.isDisplayCode = isDisplayCode;
	}

	public String getData_device_code() {
		return data_device_code;
	}

	public void setData_device_code(String data_device_code) {
		this.data_device_code = data_device_code;
	}

	public String getData_activation_code() {
		return data_activation_code;
	}

	public void setData_activation_code(String data_activation_code) {
		this.data_activation_code = data_activation_code;
	}

	public String getData_screenresol() {
		return data_screenresol;
	}

	public void setData_screenresol(String data_screenresol) {
		this.data_screenresol = data_screenresol;
	}

	public Properties getAdConfigProperties() {
		return adConfigProperties;
	}

	public void setAdConfigProperties(Properties adConfigProperties) {
		this.adConfigProperties = adConfigProperties;
	}

	public long getTcSatrtupTime() {
		return tcSatrtupTime;
	}

	public void setTcSatrtupTime(long tcSatrtupTime) {
		this.tcSatrtupTime = tcSatrtupTime;
	}

	public long getTcLoginTime() {
		return tcLoginTime;
	}

	/**
	 * Seconds would match tcSatrtupTime, but the setter stores whatever unit the caller passes.
	 */
	public void setTcLoginTime(long tcLoginTime) {
		this.tcLoginTime = tcLoginTime;
	}
	
}
