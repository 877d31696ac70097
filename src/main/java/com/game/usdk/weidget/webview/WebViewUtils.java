/*
 * Opens URLs in the SDK's own web view activity and adds the current session's values to URLs as
 * query parameters. startWebView launches GameUSDKWebViewActivity with "url" and "title" extras.
 * If that activity is not declared, it falls back to an external browser. wrapUrlParams appends
 * platform, client, game, token, version and account values.
 */
package com.game.usdk.weidget.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.model.UserInformation;
import com.game.usdk.xutils.tools.log.LoggerU;

public class WebViewUtils {
    /**
     * A null context or an empty url returns without doing anything. The bundle's keys are merged
     * after "url" and "title", so a bundle holding the same names replaces them.
     */
    public static void startWebView(Context activity, String url, String title, Bundle bundle) {
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LoggerU.i("sdk open baseurl=" + url);
        Intent intent = new Intent(activity, GameUSDKWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // resolveActivity returns null when the explicit activity cannot be resolved, and that
        // case takes the browser fallback. Any exception from parsing the URL or starting the view
        // intent is printed and dropped.
        if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            activity.startActivity(intent);
        } else {
            LoggerU.e("Unable to find explicit activity class {com.game.usdk.weidget.webview.GameUSDKWebViewActivity}; have you declared this activity in your AndroidManifest.xml?");
            try {
                // 找不到内置页面时交给外部浏览器打开（不附带用户token、帐号等参数）
                Uri uri = Uri.parse(url);
                Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
                GameUSDK.getInstance().getContext().startActivity(webIntent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 给URL增加额外的通用参数
     *
     * @param context
     * @return
     */
    public static String wrapUrlParams(Context context, String url) {
        // The context is only null-checked. With null the url comes back unchanged; otherwise
        // every value is read from the GameUSDK and UserInformation singletons.
        if (context == null) {
            return url;
        }

        Uri.Builder builder = Uri.parse(url).buildUpon();

        String loginAccount = GameUSDK.getInstance().getGameUser().getUname();
        String token = GameUSDK.getInstance().getGameUser().getToken();
        String gameId = GameUSDK.getInstance().getSQGameId();

        builder.appendQueryParameter("platform", GameUSDK.getInstance().getPlatformId());
        builder.appendQueryParameter("clientid", GameUSDK.getInstance().getClientId());
        builder.appendQueryParameter("user_token", token);
        builder.appendQueryParameter("game_id", gameId);

        builder.appendQueryParameter("c_game_id", GameUSDK.getInstance().getGameChannel().c_game_id);
        builder.appendQueryParameter("fx_game_id", GameUSDK.getInstance().getAppId());
        builder.appendQueryParameter("fx_c_game_id", GameUSDK.getInstance().getGameChannel().fx_c_game_id);
        builder.appendQueryParameter("appstyle", "4");

        // SDK版本
        builder.appendQueryParameter("version_name", GameUSDKCheckList.SDK_VERSION);

        // SDK 资源包版本
        builder.appendQueryParameter("package_version_name", UserInformation.getInstance().getData_package_version());
        // 当前登录账号
        builder.appendQueryParameter("login_account", loginAccount);

        return builder.toString();
    }


}
