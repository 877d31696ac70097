/*
 * Stores and reads PNG images and plain text files on the device. Images go in a gameusdk folder
 * under external storage when it is mounted, and otherwise under the cache directory recorded by
 * the constructor. The fallback therefore needs an instance built earlier with a non-null context.
 * saveBitmap writes only when the SDK context is an Activity with write permission, and otherwise
 * requests storage permission. The read helpers apply the same .png naming rule, and deleteFile
 * empties and removes the folder.
 */
package com.game.usdk.xutils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.game.usdk.GameUSDK;
import com.game.usdk.xutils.tools.PermissionManager;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    private static String mSdRootPath = Environment.getExternalStorageDirectory().getPath();
    /**
     * Static and written by every constructor that gets a non-null context, so the latest
     * instance's path applies to all instances.
     */
    private static String mDataRootPath = null;
    private static final String FOLDER_NAME = "/gameusdk";

    /**
     * Prefers the external cache directory and uses the internal cache directory when the external
     * one is unavailable.
     */
    public FileUtils(Context context) {
        if (context != null) {
            if (context.getExternalCacheDir() != null) {
                mDataRootPath = context.getExternalCacheDir().getPath();
            } else {
                mDataRootPath = context.getCacheDir().getPath();
            }
        }
    }

    private String getStorageDirectory() {
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
                mSdRootPath : mDataRootPath) + FOLDER_NAME;
    }

    public String saveBitmap(String name, Bitmap bm) throws IOException {
        Context mContext = GameUSDK.getInstance().getContext();
        // name must not be null; "icon" becomes "icon.png", while "icon.png" is kept as is.
        if (!name.endsWith(".png")) {
            name = name + ".png";
        }
        LoggerU.i("saveBitmap name:" + name + ",bitmap:" + bm);

        if (bm == null) {
            return "";
        }
        // A context that is not an Activity skips both branches and yields an empty string,
        // because the permission check casts it to Activity.
        if (mContext instanceof Activity) {
            if (hasPermission(mContext, -1)) {
                LoggerU.i("saveBitmap hasPermission");
                String storageDirectory = getStorageDirectory();
                File dirFile = new File(storageDirectory);
                if (!dirFile.exists()) {
                    // mkdir creates only the last folder, so its parent must already exist.
                    dirFile.mkdir();
                }
                File myCaptureFile = new File(storageDirectory + File.separator + name);
                // createNewFile leaves an existing file alone, and the stream then truncates it,
                // so a repeated name overwrites the earlier image.
                myCaptureFile.createNewFile();
                LoggerU.i("file:" + myCaptureFile.getAbsolutePath());
                FileOutputStream fos = new FileOutputStream(myCaptureFile);
                bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                return myCaptureFile.getAbsolutePath();
            } else {
                LoggerU.e("saveBitmap NOT hasPermission");
                // Requests write and read permission and then returns an empty string at once. The
                // toast follows 1000 ms later on the main looper.
                PermissionManager.getInstance((Activity) mContext).requestRealPermissions((Activity) mContext, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, -1);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showToast(mContext, "保存失败，请开启存储权限后重试！");
                    }
                }, 1000);
            }
        }

        return "";
    }

    public static boolean hasPermission(Context context, int requestCode) {
        // requestCode is unused and only write permission is checked; the cast requires an
        // Activity.
        return !PermissionManager.getInstance((Activity) context).lacksPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public Bitmap getBitmap(String name) {
        return BitmapFactory.decodeFile(getStorageDirectory() + File.separator + getImgFileName(name));
    }

    public boolean isFileExists(String name) {

        File myCaptureFile = new File(getStorageDirectory() + File.separator + getImgFileName(name));
        return myCaptureFile.exists();
    }

    private String getImgFileName(String name) {
        // A null or empty name passes through unchanged; any other name gains ".png" unless it
        // already ends with it.
        if (!TextUtils.isEmpty(name) && !name.endsWith(".png")) {
            name = name + ".png";
        }
        LoggerU.i("getBitmap name:" + name);
        return name;
    }

    public long getFileSize(String name) {
        File imgFile = new File(getStorageDirectory() + File.separator + getImgFileName(name));
        return imgFile.length();
    }

    public void deleteFile() {
        File dirFile = new File(getStorageDirectory());
        if (!dirFile.exists()) {
            return;
        }
        if (dirFile.isDirectory()) {
            // Only direct children are deleted. If a child is a non-empty folder it survives, and
            // the final delete of the directory then fails as well.
            String[] children = dirFile.list();
            // 删除目录中的文件
            for (int i = 0; i < children.length; i++) {
                new File(dirFile, children[i]).delete();
            }
        }
        dirFile.delete();
    }

    /**
     * Creates missing parent folders and overwrites the file with value's bytes in the platform
     * default charset. IOExceptions are printed, and the stream is closed in finally.
     */
    public static void saveFile(String path, String value) {
        File file = new File(path);
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        FileOutputStream outputStream = null;
        try {
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            outputStream.write(value.getBytes());
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
