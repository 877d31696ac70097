/*
 * Process-wide helper that checks runtime permissions against the most recently supplied Activity
 * and issues requests through ActivityCompat. Results arrive through the Activity's own callback;
 * the caller is expected to forward them to noticePermissionChanged, which notifies Observable
 * observers with a RequestPermissionResult. showPermissionRationaleDialog depends on that
 * notification to dismiss its dialog once the matching request code arrives. Request codes are
 * constants inherited from IPermission.
 */
package com.branefen.baselibs.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;

import com.branefen.baselibs.utils.permissions.IPermission;
import com.branefen.baselibs.view.SQPermissionRationaleDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class PermissionManager extends Observable implements IPermission {
    /**
     * Static and replaced by every getInstance call, so checks and requests target the last
     * Activity passed in, not the one that created the instance.
     */
    private static Activity activity;
    private static PermissionManager instance;
    /**
     * 所有需要申请判断的权限
     */
    public static String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Only checked by getCameraNeedPermissions, which reports the missing entries as a list, empty
     * when all are granted, and requests nothing.
     */
    public static String[] PERMISSIONS_CAMERA = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private static final String TAG = "PermissionManager";

    private PermissionManager(Activity activity) {
        PermissionManager.activity = activity;
    }

    /**
     * Creation is lazy and unsynchronized; later calls return the same instance but swap the
     * stored activity.
     */
    public static PermissionManager getInstance(Activity activity) {
        if (null == instance) {
            instance = new PermissionManager(activity);
        }
        PermissionManager.activity = activity;
        return instance;
    }

    /**
     * 初始化权限
     */
    public void initPermissions() {
        Logger.i("demosdk initPermissions()");
        requestPermissions();
    }

    /**
     * 申请权限
     */

    public boolean requestPermissions() {
        // Collects only the missing entries of PERMISSIONS and asks for them in one request;
        // returns true when a request was issued, false when everything is already granted and
        // nothing is shown.
        List<String> lackingPermissions = new ArrayList<>();
        for (int i = 0; i < PERMISSIONS.length; i++) {
            if (lacksPermission(PERMISSIONS[i])) {
                lackingPermissions.add(PERMISSIONS[i]);
            }
        }
        if (lackingPermissions.size() > 0) {
            requestRealPermissions(activity, lackingPermissions.toArray(new String[lackingPermissions.size()]), PERMISSION_REQUEST_CODE_INIT);
            return true;

        }
        return false;
    }

    public List<String> getCameraNeedPermissions() {
        List<String> lackingPermissions = new ArrayList<>();
        for (int i = 0; i < PERMISSIONS_CAMERA.length; i++) {
            if (lacksPermission(PERMISSIONS_CAMERA[i])) {
                lackingPermissions.add(PERMISSIONS_CAMERA[i]);
            }
        }
        return lackingPermissions;
    }

    /**
     * 申请摄像头或存储权限
     */

    public void requestCameraPermission(String permission) {
        // Only CAMERA and WRITE_EXTERNAL_STORAGE are handled; any other string sends no request.
        // Both share PERMISSION_REQUEST_CODE_CAMERA_UPLOAD, so the result callback cannot tell
        // them apart by code.
        if (TextUtils.equals(Manifest.permission.CAMERA, permission)) {
            requestRealPermissions(activity, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE_CAMERA_UPLOAD);
        } else if (TextUtils.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, permission)) {
            //同时申请读写权限
            requestRealPermissions(activity,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}
                    , PERMISSION_REQUEST_CODE_CAMERA_UPLOAD);
        }
    }


    /**
     * 判断权限回调的结果
     *
     * @return grant=true;reject=false;
     */
    public boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty array yields true; a single DENIED entry yields false.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    /**
     * 判断权限集合
     */
    public boolean lacksPermissions(String... permissions) {
        // True only when every listed permission is missing, not when any one is; storage missing
        // with camera granted gives false. No arguments give true.
        boolean allLacking = true;
        for (String permission : permissions) {
            allLacking = allLacking && lacksPermission(permission);
        }
        return allLacking;
    }

    /**
     * 判断是否缺少权限
     */
    public boolean lacksPermission(String permission) {
        return !selfPermissionGranted(activity, permission);
    }

    /**
     * 判断是否有读取手机状态权限
     */
    public boolean hasIMEIPermission() {
        return selfPermissionGranted(activity, Manifest.permission.READ_PHONE_STATE);
    }


    public boolean permissionsGrand(String... permissions) {
        // The converse check: true only when every listed permission is granted, and also true for
        // no arguments.
        boolean allPermissionGrand = true;
        for (String permission : permissions) {
            allPermissionGrand = allPermissionGrand && !lacksPermission(permission);
        }
        return allPermissionGrand;
    }

    /**
     * Below Android M permissions are granted at install, so true is returned. For targets of M or
     * later the Context check is used; for older targets PermissionChecker also consults the
     * app-op, which the user can revoke in settings while the manifest permission is still held.
     */
    public static boolean selfPermissionGranted(Context context, String permission) {
        // For Android < Android M, self permissions are always granted.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                result = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                result = PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
            }
        }
        Logger.i("demosdk permission：" + permission + ", granted: " + result);
        return result;
    }


    /**
     * 设置页，自定义权限申请弹出框内容
     */
    public void showPermissionRationaleDialog(final Activity activity, final int requestCode, String title, String message) {
        final SQPermissionRationaleDialog dialog = new SQPermissionRationaleDialog(activity);
        // The observer removes itself and dismisses the dialog only when noticePermissionChanged
        // publishes a result with this requestCode; results for other codes leave it registered.
        PermissionManager.getInstance(activity).addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                RequestPermissionResult result = (RequestPermissionResult) arg;
                if (result.requestCode == requestCode) {
                    PermissionManager.getInstance(activity).deleteObserver(this);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        dialog.setTitle(title);
        dialog.setMessage(message);
    }


    public void requestRealPermissions(Activity context, String[] permission, int requestCode) {
        ActivityCompat.requestPermissions(context, permission, requestCode);
    }


    public void noticePermissionChanged(int requestCode, boolean granted) {
        // setChanged must precede notifyObservers, otherwise Observable delivers nothing.
        setChanged();
        notifyObservers(new RequestPermissionResult(requestCode, granted));
    }


    /**
     * 显示跳转设置页的弹窗
     */
    public void showPermissionDialog(final Context context, String str) {
        // The context must be an Activity because the button casts it to open settings for a
        // result; the dialog cannot be cancelled, so the user leaves only through the confirm
        // button.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage(str + " 我们保证权限获取仅用于必要功能")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // 跳转到设置－>应用，跳转设置页面权限
                        ((Activity) context).startActivityForResult(new Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:" + context.getPackageName())),
                                PERMISSION_REQUEST_CODE_SETTING);
                        dialogInterface.dismiss();
                    }
                })
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 引导跳转设置页面
     */
    private void goSetting(Context activity) {
        // Opens the same app-details settings screen as showPermissionDialog, but with
        // startActivity, so no result code comes back.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Log.d(TAG, "getPackageName(): " + activity.getPackageName());
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * Payload every observer receives; the rationale-dialog observer casts its argument to this
     * type.
     */
    public static class RequestPermissionResult {
        public int requestCode;
        public boolean granted;

        public RequestPermissionResult(int requestCode, boolean granted) {
            this.requestCode = requestCode;
            this.granted = granted;
        }
    }

    /**
     * Callback reporting whether the user agreed to or rejected a permission description.
     */
    public interface OnPermissionDescConfirmCallback {
        /**
         * 确认
         */
        void onAgreed();

        /**
         * 拒绝
         */
        void onRejected();
    }

    /**
     * Lets the host show its own description dialog and report the user's choice through the
     * callback.
     */
    public interface OnRequestPermissionListener {
        void onShowPermissionDescDialog(final OnPermissionDescConfirmCallback confirmCallback);
    }

}
