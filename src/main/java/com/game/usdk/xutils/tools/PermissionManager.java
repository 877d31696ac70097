/*
 * Asks for the SDK's runtime permissions (phone state and storage) one at a time, showing a
 * rationale dialog before each system prompt. initPermissions reports the request event and calls
 * requestPermissions, which collects the missing entries of PERMISSIONS, does nothing while a
 * 48-hour window since the last stored request time is open, stamps the new time and hands the
 * list to requestRealPermissions. That list is queued in the static requestPermissions, and
 * requestNextPermission pops one entry per call. The host activity must forward each system result
 * to handlePermissionResult, which dismisses the dialog, notifies the callback and pops the next
 * entry until the queue is empty and onFinish fires. The singleton and the activity it works
 * through are static, and the activity is replaced on every getInstance call.
 */
package com.game.usdk.xutils.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import com.game.usdk.manager.DataReportManager;
import com.game.usdk.manager.EventManager;
import com.game.usdk.model.TrackEventEnum;
import com.game.usdk.weidget.GameUSDKPermissionRationaleDialog;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.DBUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 动态权限申请管理类
 */
public class PermissionManager {
    private static final String TAG = "PermissionManager";
    private static PermissionManager instance;
    /**
     * Shared by all calls and overwritten by each getInstance call, so checks and requests use
     * whichever activity was passed last.
     */
    private static Activity activity;
    /**
     * Request code of the sequential init flow; handlePermissionResult ignores results carrying
     * any other code.
     */
    public static final int PERMISSION_REQUEST_CODE_INIT = 190;
    /**
     * Code Downloader passes to requestStorePermissions; handlePermissionResult drops results with
     * this code, so they stay outside the queued flow.
     */
    public static final int PERMISSION_REQUEST_CODE_DOWNLOAD_STORE = 199;
    /**
     * 48 h × 60 min × 60 s × 1000 ms = 172,800,000 ms; requestPermissions prompts nothing until
     * this long has passed since the stored request time.
     */
    public static final long PERMISSION_REQUEST_TIME_INTERVAL = 48 * 60 * 60 * 1000;


    /**
     * 需要的权限：phone和storage
     */
    public static String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    private boolean isForceRequestPermissions = false; //是否是强制申请权限  默认是非强制的

    private PermissionManager(Activity mActivity) {
        activity = mActivity;
    }

    /**
     * Creates the singleton on the first call only, but replaces the static activity every time,
     * so a later call redirects the existing instance to the new activity.
     */
    public static PermissionManager getInstance(Activity mActivity) {
        if (instance == null) {
            instance = new PermissionManager(mActivity);
        }
        activity = mActivity;
        return instance;
    }

    /**
     * 上报权限申请事件，并申请缺少的权限
     *
     * @return 是否发起了权限申请
     */
    public boolean initPermissions() {
        // The report and the event post happen on every call, even when requestPermissions then
        // asks for nothing.
        reportRequestPermissionEvent(PERMISSIONS);
        EventManager.postEvent(EventManager.Event.EVENT_POLYMERIZATION_PERMISSIONS, null);
        return requestPermissions();
    }

    /**
     * 是否是强制请求权限的
     *
     * @return true:强制请求、false:默认值
     */
    public boolean isForceRequestPermissions() {
        return isForceRequestPermissions;
    }

    /**
     * 设置是否是强制请求权限（权限被用户拒绝后，再次请求权限）
     *
     * @param forceRequestPermissions 是否是强制请求权限
     */
    public void setForceRequestPermissions(boolean forceRequestPermissions) {
        isForceRequestPermissions = forceRequestPermissions;
    }

    /**
     * Returns true only when a request flow was started: at least one permission missing, outside
     * the block window, and an activity present. It returns false when everything is granted,
     * within 48 hours of the last request, or without an activity.
     */
    public boolean requestPermissions() {
        // Cleared first so entries from an earlier call don't accumulate.
        lackingPermissions.clear();
        for (int i = 0; i < PERMISSIONS.length; i++) {
            if (lacksPermission(PERMISSIONS[i])) {
                lackingPermissions.add(PERMISSIONS[i]);
            }
        }
        LoggerU.i("lackingPermissions.size():" + lackingPermissions.size());
        LoggerU.i("已经获取必要权限，直接上报权限结果事件，当前权限:" + lackingPermissions.toString());
        // Example: storage is missing and the stored time is 10 hours old, so isTimeLimit is true
        // and nothing is prompted. At 50 hours old, the time is restamped and the flow starts.
        if (lackingPermissions.size() > 0 && !isTimeLimit()) {
            if (activity == null) {
                return false;
            }
            //如果缺少权限，并且不在封禁时间内才进行权限申请
            LoggerU.i("写入权限申请时间戳：" + System.currentTimeMillis());
            // Stored before prompting, so the next 48-hour window starts at this request whatever
            // the user answers.
            DBUtil.setLong(activity.getApplication(), "db_usdk_game", "key_first_request_permission_time", System.currentTimeMillis());
            requestRealPermissions(activity,
                    lackingPermissions.toArray(new String[lackingPermissions.size()]),
                    PERMISSION_REQUEST_CODE_INIT);
            return true;
        }
        return false;
    }

    /**
     * 是否在封禁时间内，无论是否已经获得了所需全部权限
     * 注意：使用前，先判定当前权限是否已经全部授予！
     *
     * @return true：在封禁时间内
     */
    public boolean isTimeLimit() {
        // A missing activity counts as blocked, which makes requestPermissions return false.
        if(activity==null){
            return true;
        }
        long preCacheTimeStamp = DBUtil.getLong(activity.getApplication(), "db_usdk_game", "key_first_request_permission_time");
        long timeStampInterval = System.currentTimeMillis() - preCacheTimeStamp;
        // Strictly less than: at exactly 172,800,000 ms after the stored time the window is
        // already open again.
        boolean isTimeLimit = timeStampInterval < PERMISSION_REQUEST_TIME_INTERVAL;
        LoggerU.i("读取权限申请缓存时间戳间隔：" + timeStampInterval + ",isTimeLimit:" + isTimeLimit);
        return isTimeLimit;
    }

    /**
     * 是否所有权限已经被授予
     *
     * @param grantResults 权限列表
     * @return true、是，权限都已经被授予
     */
    public boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty array gives true, and any value other than PERMISSION_DENIED counts as granted.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检测是否有未获取权限的列表
     */
    private final ArrayList<String> lackingPermissions = new ArrayList<>();

    /**
     * True only if every given permission is missing, so one granted permission makes it false;
     * with no arguments it returns true. Once allLacking is false, && stops calling
     * lacksPermission.
     */
    public boolean lacksPermissions(String... permissions) {
        boolean allLacking=true;
        for (String permission : permissions) {
            allLacking= allLacking && lacksPermission(permission);
        }
        return allLacking;
    }

    public boolean lacksPermission(String permission) {
        // Checks through the static activity, so getInstance must have been given an activity
        // first.
        return !selfPermissionGranted(activity, permission);
    }

    /**
     * The opposite test: true only if every given permission is granted, and true for an empty
     * argument list.
     */
    public boolean permissionsGrand(String... permissions){
        boolean allPermissionGrand=true;
        for (String permission : permissions) {
            allPermissionGrand= allPermissionGrand && !lacksPermission(permission);
        }
       return allPermissionGrand;
    }

    /**
     * 该权限是否已经被授权（兼容Android4.0）
     *
     * @param context    入参
     * @param permission 权限名称
     * @return 是否被授权
     */
    public static boolean selfPermissionGranted(Context context, String permission) {
        // For Android < Android M, self permissions are always granted.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                // targetVersion >= Android M, we can
                // use Context#checkSelfPermission
                result = context.checkSelfPermission(permission)
                        == PackageManager.PERMISSION_GRANTED;
            } else {
                // targetVersion < Android M, we have to use PermissionChecker
                result = PermissionChecker.checkSelfPermission(context, permission)
                        == PermissionChecker.PERMISSION_GRANTED;
            }
        }
        LoggerU.i("permission：" + permission + " granted: " + result);
        return result;
    }

    /**
     * 真实请求权限的列表
     */
    private static final List<String> requestPermissions = new ArrayList<>();

    /**
     * 权限结果处理的回调，返回向用户申请的详细权限<br>
     * 可根据返回权限的详细程度，再决定是否申请storage/phone权限
     */
    public interface OnHandlePermissionResultCallback {
        /**
         * 当前请求的权限结果
         *
         * @param permission 详细权限，例如 READ_PHONE_STATE/WRITE_EXTERNAL_STORAGE
         * @param grant      结果 {@link  PackageManager#PERMISSION_GRANTED} or {@link  PackageManager#PERMISSION_DENIED}
         */
        void onPermission(String permission, int grant);

        /**
         * 全部权限处理已经完成
         */
        void onFinish();
    }

    /**
     * 请求初始化需要的权限
     *
     * @param context               一个Activity的引用
     * @param requestPermissionsArg 所有需要申请的权限
     * @param requestCode           请求权限的code
     */
    public void requestRealPermissions(Activity context, String[] requestPermissionsArg, int requestCode) {
        // Replaces the queue rather than appending, so a new call drops any permissions still
        // pending from an earlier flow.
        requestPermissions.clear();
        requestPermissions.addAll(Arrays.asList(requestPermissionsArg));
        requestRealPermissions(context, requestCode);
    }

    /**
     * 请求所有的权限{@link PermissionManager#requestPermissions}
     *
     * @param activity    引用
     * @param requestCode 权限请求code
     * @see PermissionManager#requestNextPermission
     */
    private void requestRealPermissions(Activity activity, int requestCode) {
        // Passes no callback, so an empty queue here ends silently; onFinish can only come from
        // later steps driven by handlePermissionResult.
        requestNextPermission(activity, requestCode, null);
    }

    /**
     * 递归处理权限
     *
     * @param activity                       Activity引用
     * @param requestCode                    权限请求的requestCode
     * @param onHandlePermissionResultListener 当需要递归申请权限时的回调接口，如果为空，该方法则表示开始处理权限
     */
    private void requestNextPermission(Activity activity, int requestCode, OnHandlePermissionResultCallback onHandlePermissionResultListener) {
        // End of the chain: onFinish reaches a listener only when a step started from
        // handlePermissionResult finds the queue empty.
        if (requestPermissions.isEmpty()) {
            if (onHandlePermissionResultListener != null) {
                onHandlePermissionResultListener.onFinish();
            }
            return;
        }
        // Takes from the front, so permissions are asked in PERMISSIONS order: storage first, then
        // phone state.
        String permission = requestPermissions.remove(0);

        // A permission other than the two known ones keeps an empty title and message.
        String permissionLabel = "";
        String permissionDetailMsg = "";
        if (TextUtils.equals(Manifest.permission.READ_PHONE_STATE, permission)) {
            permissionLabel = "需要申请设备信息权限";
            permissionDetailMsg = "需要申请设备信息权限，读取Android-id、IMEI，目的为保护" +
                    "帐号安全。拒绝或取消授权不影响使用其他服务。";
        } else if (TextUtils.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, permission)) {
            permissionLabel = "需要申请储存权限";
            permissionDetailMsg = "需要申请储存权限，目的为实现帐号、图片的缓存和使用，图片保存与分享。" +
                    "拒绝或取消授权不影响使用其他服务。";
        }
        // A new dialog is made for each step; the field keeps only the latest, which
        // handlePermissionResult dismisses. Title and message are set after show().
        rationaleDialog = new GameUSDKPermissionRationaleDialog(activity);
        rationaleDialog.show();
        rationaleDialog.setTitle(permissionLabel);
        rationaleDialog.setMessage(permissionDetailMsg);

        // Storage expands to write plus read external storage in one system prompt, so its result
        // arrives as two entries.
        String[] permissionsToRequest = new String[0];
        if (TextUtils.equals(Manifest.permission.READ_PHONE_STATE, permission)) {
            permissionsToRequest = new String[]{Manifest.permission.READ_PHONE_STATE};
        } else if (TextUtils.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, permission)) {
            permissionsToRequest = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        // The system answers asynchronously; the next queued permission is asked only when the
        // host activity passes this result to handlePermissionResult.
        ActivityCompat.requestPermissions(activity, permissionsToRequest, requestCode);
    }

    private GameUSDKPermissionRationaleDialog rationaleDialog;

    /**
     * 检测结果，递归处理
     *
     * @param context                        Activity
     * @param requestCode                    权限请求的code，只处理首次请求的权限（READ_PHONE_STATE/STORAGE）
     * @param permissions                    权限
     * @param grantResults                   权限结果
     * @param onHandlePermissionResultListener 监听器
     */
    public void handlePermissionResult(Activity context, int requestCode, String[] permissions, int[] grantResults, OnHandlePermissionResultCallback onHandlePermissionResultListener) {
        // On empty input or a foreign request code it returns before dismissing the dialog or
        // advancing the queue.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        if (requestCode != PERMISSION_REQUEST_CODE_INIT) {
            return;
        }
        if (rationaleDialog != null && rationaleDialog.isShowing()) {
            rationaleDialog.dismiss();
        }

        // Only the first entry picks the branch; a storage result starts with
        // WRITE_EXTERNAL_STORAGE because requestNextPermission builds the array that way. A first
        // entry matching neither branch advances nothing.
        String permission = permissions[0];
        if (TextUtils.equals(permission, Manifest.permission.READ_PHONE_STATE)) {
            if (onHandlePermissionResultListener != null) {
                // Phone state is requested alone, so only index 0 is reported.
                onHandlePermissionResultListener.onPermission(permission, grantResults[0]);
            }
            requestNextPermission(context, PERMISSION_REQUEST_CODE_INIT, onHandlePermissionResultListener);
        } else if (TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || TextUtils.equals(permission, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (onHandlePermissionResultListener != null) {
                // Reports every entry; for a storage step that is write then read external
                // storage, each with its own grant value.
                for (int i = 0; i < permissions.length; i++) {
                    onHandlePermissionResultListener.onPermission(permissions[i], grantResults[i]);
                }
            }
            requestNextPermission(context, PERMISSION_REQUEST_CODE_INIT, onHandlePermissionResultListener);
        }
    }

    /**
     * 开始进行权限申请
     *
     * @param context
     */
    public void requestStorePermissions(Activity context, int requestCode) {
        // Asks for both storage permissions at once, with no rationale dialog and no queue; the
        // caller's code decides where the result goes.
        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
    }

    /**
     * 上报权限申请事件（上报的种类为READ_PHONE_STATE/STORAGE）
     *
     * @param permissions
     */
    public void reportRequestPermissionEvent(String[] permissions) {
        LoggerU.i("[Platform] => reportRequestPermissionEvent");
        try {
            // Sends the array as text such as "[android.permission.WRITE_EXTERNAL_STORAGE,
            // android.permission.READ_PHONE_STATE]". Any exception is printed and swallowed, so
            // reporting can't stop the request flow.
            DataReportManager.getInstance().reportEvent(TrackEventEnum.SDK_INVOKE_PERMISSION, Arrays.toString(permissions));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-level accessor through which PermissionSettingsClickListener reaches the dialog last
     * created by requestNextPermission; it is null until a step has shown one.
     */
    static GameUSDKPermissionRationaleDialog getRationaleDialog(PermissionManager permissionManager) {
        return permissionManager.rationaleDialog;
    }

}
