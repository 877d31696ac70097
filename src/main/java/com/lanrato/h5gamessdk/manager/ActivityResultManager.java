/*
 * Delivers activity results for choosing a picture from the gallery (request 100) or taking a
 * photo (request 101) to the web view's file-chooser callbacks, which are static fields on
 * DWebView. process works out a file path from the result, and handleResponse turns it into a file
 * Uri and passes it to whichever callbacks are set, clearing each after use. A cancelled result
 * goes to DWebView.onReceiveNullValue instead.
 */
package com.lanrato.h5gamessdk.manager;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.branefen.baselibs.utils.Logger;

import java.io.File;
import java.util.Locale;

import wendu.dsbridge.DWebView;

/**
 * 描述：处理start activity after activity result 操作
 * 1、选中/取消图片上传
 * 2、拍照上传
 */
public class ActivityResultManager {
    private static ActivityResultManager instance;
    /**
     * Camera output path, set before the camera starts and read when request 101 returns; it is
     * not cleared afterwards.
     */
    private String picTakeUri = null;

    private ActivityResultManager() {
    }

    /**
     * The method is synchronized on the class, so two threads calling it at once still create only
     * one instance.
     */
    public static synchronized ActivityResultManager getInstance() {
        if (instance == null) {
            instance = new ActivityResultManager();
        }
        return instance;
    }

    public void setTakePicUri(String takePicUri) {
        this.picTakeUri = takePicUri;
    }

    public void process(int requestCode, int resultCode, Intent data) {
        Logger.i(String.format(Locale.getDefault(), "onActivityResult(),requestCode:%d,resultCode:%d", requestCode, resultCode));
        // 取消选择时回传空值
        if (resultCode != Activity.RESULT_OK) {
            DWebView.onReceiveNullValue();
            return;
        }
        String picturePath = "";
        // Any other request code leaves picturePath as "", so the callbacks receive null.
        if (requestCode == 100) {
            if (data == null) {
                DWebView.onReceiveNullValue();
                return;
            }
            Uri selectedImage = data.getData();
            if (selectedImage == null) {
                picturePath = null;
            }
            try {
                // Looks up the media store DATA column for the chosen content Uri and reads the
                // file path from the first row only.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = SDKAppManager.getInstance().getContext().getContentResolver().query(
                        selectedImage, filePathColumn, null, null, null);
                if (cursor == null) {
                    picturePath = null;
                } else {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picturePath = cursor.getString(columnIndex);
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The callbacks are answered with null here; the call at the end then runs as well
                // because picturePath is still empty, but it finds the callbacks already cleared
                // and does nothing.
                handleResponse(null);
            }
        } else if (requestCode == 101) {
            picturePath = picTakeUri;
            Logger.i("take pic filePath:" + picturePath);
        }
        if (!TextUtils.isEmpty(picturePath)) {
            handleResponse(picturePath);
        } else {
            handleResponse(null);
        }
    }

    private void handleResponse(String newPath) {
        Uri newUri;
        if (TextUtils.isEmpty(newPath)) {
            newUri = null;
        } else {
            newUri = Uri.fromFile(new File(newPath));
        }
        Logger.i("newPath:" + newPath);
        if (DWebView.valueCallback != null) {
            DWebView.valueCallback.onReceiveValue(newUri);
            // Cleared so that each chooser request is answered once and a later request does not
            // get a stale callback.
            DWebView.valueCallback = null;
        }
        if (DWebView.valueCallbackV5 != null) {
            if (newUri == null) {
                DWebView.valueCallbackV5.onReceiveValue(null);
            } else {
                DWebView.valueCallbackV5.onReceiveValue(new Uri[]{newUri});
            }
            DWebView.valueCallbackV5 = null;
        }
    }
}
