package com.game.usdk.xutils.tools.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * 网页图片保存完成：通知相册收录，并提示结果
 */
public class ImageDownLoaderFinishUtils {

    public static void finish(Context context, String filePath, boolean showToast) {
        boolean saved = !TextUtils.isEmpty(filePath) && new File(filePath).exists();
        if (saved) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
        }
        if (showToast) {
            CommonUtils.showToast(context, saved ? "图片已保存到相册" : "图片保存失败");
        }
    }
}
