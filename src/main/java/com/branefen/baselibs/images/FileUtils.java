/*
 * Saves and reads JPEG bitmaps and text files in one storage folder. The folder is resolved on
 * every call: the external storage root plus a fixed folder name when storage is mounted,
 * otherwise the cache path recorded by the constructor plus the same name. saveBitmap, saveFile
 * and readFile first check the write-storage permission through PermissionManager, so their
 * context must be an Activity. Without the permission, saveBitmap instead asks for it and returns
 * "". The lookup, size and delete methods use the same folder without any permission check.
 */
package com.branefen.baselibs.images;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.branefen.baselibs.utils.CommonUtils;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.PermissionManager;
import com.branefen.baselibs.utils.permissions.IPermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件相关操作
 *
 */
public class FileUtils {

    /**
     * Read once when the class loads; getStorageDirectory uses it whenever external storage is
     * mounted.
     */
    private static String mSdRootPath = Environment.getExternalStorageDirectory().getPath();
    /**
     * Static, so every instance shares it and the most recently constructed instance decides the
     * fallback folder.
     */
    private static String mDataRootPath = null;
    private static final String FOLDER_NAME = "/37sdk";

    /**
     * Used by saveBitmap for the permission check, the dialog and the toast, so it must be an
     * Activity.
     */
    private Context context = null;

    public FileUtils(Context context) {
        this.context = context;
        this.mDataRootPath = context.getCacheDir().getPath();
    }

    /**
     * Mount state is checked on each call, so a file saved while storage was mounted resolves to a
     * different path after it is unmounted.
     */
    private static String getStorageDirectory() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? mSdRootPath + FOLDER_NAME : mDataRootPath + FOLDER_NAME;
    }

    /**
     * 判断是否有权限
     * @param context
     * @return
     */
    public static boolean hasPermission(Context context) {
        // The cast throws ClassCastException for any Context that is not an Activity.
        PermissionManager manager = PermissionManager.getInstance((Activity) context);
        // Only WRITE_EXTERNAL_STORAGE is checked, also for readFile.
        return !manager.lacksPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 保存文件
     *
     * @param name
     * @param bitmap
     * @throws IOException
     */
    public String saveBitmap(String name, Bitmap bitmap) throws IOException {
        // For example, "avatar" becomes "avatar.jpg", while "a.JPG" becomes "a.JPG.jpg" because
        // endsWith is case-sensitive.
        if (!name.endsWith(".jpg")) {
            name += ".jpg";
        }
        Logger.i("saveBitmap name:" + name + ",bitmap:" + bitmap);
        // A null bitmap returns "", the same result as a missing permission.
        if (bitmap == null) {
            return "";
        }

        if (hasPermission(context)) {
            Logger.i("saveBitmap hasPermission");
            String storageDirectory = getStorageDirectory();
            File folder = new File(storageDirectory);
            if (!folder.exists()) { // 如果文件夹不存在,则创建
                // mkdir creates only the last folder, so its parent must already exist.
                folder.mkdir();
            }

            File file = new File(storageDirectory + File.separator + name);
            // createNewFile only returns false for an existing file; the stream below then
            // truncates it, so a file with the same name is overwritten.
            file.createNewFile();
            Logger.i("file:" + file.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(file);
            // 100 is the highest JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return file.getAbsolutePath();
        } else {
            Logger.e("saveBitmap NOT hasPermission");
            // The image is not saved on this path; the caller has to call again once the grant
            // with this request code arrives at the Activity.
            Activity activity = (Activity) context;
            PermissionManager.getInstance(activity).showPermissionRationaleDialog(activity, IPermission.PERMISSION_REQUEST_CODE_SAVE_ACCOUNT_BITMAP, "\u9700\u8981\u7533\u8bf7\u50a8\u5b58\u6743\u9650", "\u9700\u8981\u7533\u8bf7\u50a8\u5b58\u6743\u9650\uff0c\u76ee\u7684\u4e3a\u5b9e\u73b0\u5e10\u53f7\u3001\u56fe\u7247\u7684\u7f13\u5b58\u548c\u4f7f\u7528\uff0c\u56fe\u7247\u4fdd\u5b58\u4e0e\u5206\u4eab\u3002\u62d2\u7edd\u6216\u53d6\u6d88\u6388\u6743\u4e0d\u5f71\u54cd\u4f7f\u7528\u5176\u4ed6\u670d\u52a1\u3002");
            PermissionManager.getInstance(activity).requestRealPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, IPermission.PERMISSION_REQUEST_CODE_SAVE_ACCOUNT_BITMAP);
            // Posting to the main looper makes the toast run on the UI thread; the delay is 1 *
            // 1000 = 1000 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.showToast(context, "保存失败，请开启存储权限后重试！");
                }
            }, 1 * 1000);
            return "";
        }

    }

    /**
     * 保存文件到SD卡中
     *
     * @param filename
     * @param filecontent
     * @throws Exception
     */
    public void saveToSDCard(String filename, String filecontent) throws Exception {

        // This writes at the external storage root rather than the shared folder, with no
        // permission check. getBytes uses the platform default charset.
        File file = new File(Environment.getExternalStorageDirectory(), filename);
        FileOutputStream outstream = new FileOutputStream(file);
        outstream.write(filecontent.getBytes());
        outstream.close();
    }

    /**
     * 保存文件
     *
     * @param context
     * @throws IOException
     */
    public static String saveFile(Activity context, String fileName, String fileContent) throws IOException {
        // This stays "" when the permission is missing or any exception is caught.
        String filePath = "";
        try {
            if (hasPermission(context)) {
                // 以sd卡为根目录
                String storageDirectory = getStorageDirectory();
                File folder = new File(storageDirectory);
                if (!folder.exists()) { // 如果文件夹不存在,则创建
                    folder.mkdir();
                }

                File file = new File(storageDirectory + File.separator + fileName);
                Logger.i("save file path:" + file.getAbsolutePath());
                // Existing content of the file is replaced.
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(fileContent.getBytes());
                fos.flush();
                fos.close();
                // Set only after close succeeds, so a failure during the write leaves "".
                filePath = file.getAbsolutePath();
            } else {
                Logger.e("saveFile NOT hasPermission");
                return filePath;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * 读取缓存文件
     *
     */
    public static String readFile(Activity context, String fileName) throws IOException {
        Logger.i("readFile fileName: " + fileName);
        // The whole file is collected in memory.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        String text = "";
        try {
            if (hasPermission(context)) {
                Logger.i("readFile hasPermission");
                String storageDirectory = getStorageDirectory();
                File file = new File(storageDirectory + File.separator + fileName);
                Logger.i("get file path:" + file.getAbsolutePath());
                // A missing file returns "", the same as an empty file.
                if (!file.exists()) {//本地文件不存在
                    return text;
                }

                FileInputStream fis = new FileInputStream(file.getAbsolutePath());
                // For example, a 2500-byte file reads 1024, 1024 and 452 bytes, and then -1 ends
                // the loop.
                byte[] b = new byte[1024];

                int len = fis.read(b);
                while (len > 0) {
                    bytes.write(b, 0, len);
                    len = fis.read(b);
                }

                fis.close();
                // Decodes with the platform default charset, the same one saveFile used to encode.
                text = bytes.toString();
            } else {
                Logger.e("readFile NOT hasPermission");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * 获取文件
     *
     * @param name
     * @return
     */
    public Bitmap getBitmap(String name) {
        Logger.i("getBitmap name:" + name);
        // The name must include the ".jpg" that saveBitmap appends; decodeFile returns null for a
        // missing or undecodable file.
        return BitmapFactory.decodeFile(getStorageDirectory() + File.separator + name);
    }

    /**
     * 判断文件是否存在
     *
     * @param name
     * @return
     */
    public boolean isFileExists(String name) {
        File file = new File(getStorageDirectory() + File.separator + name);
        return file.exists();
    }

    /**
     * 获取一个文件的长度
     *
     * @param name
     * @return
     */
    public long getFileSize(String name) {
        File file = new File(getStorageDirectory() + File.separator + name);
        // length() returns 0 for a missing file.
        return file.length();
    }

    /**
     * 删除存储目录及其中的文件
     */
    public void deleteFile() {
        File file = new File(getStorageDirectory());
        if (!file.exists()) {
            return;
        }

        // Only direct children are deleted; a non-empty subfolder cannot be deleted, and then the
        // folder delete also fails.
        if (file.isDirectory()) {
            String[] children = file.list();
            // 删除目录中的文件
            for (int i = 0; i < children.length; i++) {
                new File(file, children[i]).delete();
            }
        }
        file.delete();
    }

}
