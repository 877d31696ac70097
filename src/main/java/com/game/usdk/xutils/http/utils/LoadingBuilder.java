package com.game.usdk.xutils.http.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.game.usdk.xutils.tools.utils.ResUtil;

/**
 * 请求时的加载框
 */
public class LoadingBuilder {

    public static Dialog createDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context, ResUtil.style(context, "GameSDKCommonLoadingDialog"));
        dialog.setContentView(ResUtil.layout(context, "gus_common_template_loading_layout"));
        ((TextView) dialog.findViewById(ResUtil.view(context, "tv_content"))).setText(msg);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
