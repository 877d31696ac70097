/*
 * Fetches a server list of activity pages plus an optional floating-icon config for the current
 * zone and role, opens those pages one at a time in a web view, and shows or removes the floating
 * icon. requestActivities stores the game data and a weak context, then posts the request; on
 * success parseActivityResponse refills the queue and URL set, opens the first page and handles
 * the icon. Each later page opens only when update is notified as an Observer. A per-day counter
 * kept through DBUtil limits how often each activity opens, and onDestroy cancels pending opens,
 * clears queued state and removes the icon.
 */
package com.game.usdk.manager;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.game.usdk.GameUSDK;
import com.game.usdk.model.GameUActivitiesParams;
import com.game.usdk.model.GameUActivitiesResponse;
import com.game.usdk.model.GameUActivityFloatInfo;
import com.game.usdk.model.GameUActivityInfo;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.weidget.floatview.ActivityFloatView;
import com.game.usdk.weidget.webview.WebViewUtils;
import com.game.usdk.xutils.http.net.SDKNetworkApi;
import com.game.usdk.xutils.http.net.SDKNetworkCallback;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.game.usdk.xutils.tools.utils.DBUtil;
import com.game.usdk.xutils.tools.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ArrayBlockingQueue;

public enum ActivitiesManager implements Observer {
    INSTANCE;

    public static final String KEY_FLOAT_CLICK = "float_icon_open";
    public static final String KEY_FLOAT_CLOSE = "float_icon_close";

    /**
     * Pages still waiting to open; rebuilt or cleared on every non-empty response, so only the
     * latest list is ever pending.
     */
    private ArrayBlockingQueue<GameUActivityInfo> activityQueue;
    /**
     * Held weakly so update can open the next page later without keeping the context alive.
     */
    private WeakReference<Context> contextRef;
    /**
     * Page URLs from the latest list, used only for the prefix match in isActivityUrl.
     */
    private HashSet<String> activityUrlSet;
    /**
     * Main-looper handler created on the first non-empty list; openActivityUrl does nothing while
     * it is still null.
     */
    private Handler activityHandler;
    /**
     * Zone and role from the last request; when null, warpUrlWithZoneAndRoleInfo returns URLs
     * unchanged.
     */
    private GameUGameData gameUGameData;
    public static final int TYPE_ACTIVITY_LIST = 0;
    public static final int TYPE_ACTIVITY_FLOAT = 1;
    private ActivityFloatView floatView;

    //屏幕宽度
    public static int screenWidth = 0;
    //屏幕高度
    public static int screenHeight = 0;

    /**
     * Only the position is taken from the layout params; width and height are passed as -1.
     */
    public void updateWindow(WindowManager.LayoutParams mParams) {
        if (floatView != null) {
            floatView.update(mParams.x, mParams.y, -1, -1);
        }
    }
    /**
     * Screen size statics are refreshed on every call, before any early return.
     */
    public synchronized void showFloatView(Context context, GameUActivityFloatInfo floatIconConfig) {
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        // Destroying a visible icon nulls floatView, so a fresh view is built below; a view that
        // exists but is hidden is reused.
        if (floatView != null && floatView.isShowing()) {
            destroyFloatView();
        }

        // Both URLs are required; if either is missing, a previously visible icon has already been
        // removed.
        if (floatIconConfig == null || TextUtils.isEmpty(floatIconConfig.iconUrl) || TextUtils.isEmpty(floatIconConfig.pageUrl)) {
            return;
        }
        // The context must be an Activity, since this cast sits outside the try block.
        if (!CommonUtils.isValidActivity((Activity) context)){
            return;
        }

        try {
            if (floatView == null) {
                floatView = new ActivityFloatView(context, floatIconConfig);
            }
            floatView.setFloatIconConfig(floatIconConfig);
            LoggerU.d("FloatViewManager showFloatView：" + floatView);
            floatView.startFloatView((Activity) context);
        } catch (Exception e) {
            LoggerU.e("悬浮窗显示异常！");
            e.printStackTrace();
        }
    }

    public synchronized void destroyFloatView() {
        LoggerU.d("FloatViewManager destroyFloatView：" + floatView);
        if (floatView != null) {
            try {
                floatView.hideView();
                floatView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void requestActivities(final Context context, GameUGameData gameData) {
        if (context == null) {
            return;
        }

        gameUGameData = gameData;
        contextRef = new WeakReference<>(context);
        // The params object is turned into JSON and back into a string map so its fields become
        // request fields.
        GameUActivitiesParams activitiesParams = new GameUActivitiesParams(context);

        //将类转为json
        String params_json = JSON.toJSONString(activitiesParams);
        //再将json转为HashMap
        HashMap<String, String> reqMap = JSONObject.parseObject(params_json, new TypeReference<HashMap<String, String>>() {});
        // Zone and role fields are added only when game data is supplied.
        if (gameData != null) {
            reqMap.put("sid", gameData.getZoneId());
            reqMap.put("sname", gameData.getZoneName());
            reqMap.put("role_id", gameData.getRoleId());
            reqMap.put("role_name", gameData.getRoleName());
        }

        SDKNetworkApi sdkNetworkApi = new SDKNetworkApi(context, false);
        sdkNetworkApi.postRequest("https://api.example/?c=c_entrance&a=ys_icon&f=clientsdk&system=android", reqMap, new SDKNetworkCallback() {

            // Failures are only logged; nothing is opened or removed unless the request succeeds.
            @Override
            public void onError(int code, String errorMsg, String result) {
                LoggerU.e("activity request onError: code:" + code + ",msg:" + errorMsg);
            }

            @Override
            public void onNetError(String result) {
                LoggerU.e("activity request onNetError: msg:" + result);
            }

            @Override
            public void onSuccess(int code, String msg, String result) {
                LoggerU.i("activity request success: " + msg);
                parseActivityResponse(context, result);
            }
        });
    }

    private void parseActivityResponse(final Context context, String result) {
        LoggerU.i("parseActivityResponse:" + result);

        GameUActivitiesResponse response = JSON.parseObject(result, GameUActivitiesResponse.class);

        // A null parse returns before the icon handling, so an existing icon stays as it is.
        if (response == null) {
            return;
        }

        if (response.getActiveListConfig() != null && response.getActiveListConfig().size() > 0) {
            if (activityHandler == null) {
                activityHandler = new Handler(Looper.getMainLooper());
            }
            int activitiesCount = response.getActiveListConfig().size();
            LoggerU.i("getActiveListConfig size():" + activitiesCount);

            // size plus remainingCapacity is the queue capacity, so the queue is rebuilt only when
            // it is too small: capacity 5 with 3 activities reuses it, while 7 activities builds a
            // new queue of 7.
            if (activityQueue == null || activityQueue.size() + activityQueue.remainingCapacity() < activitiesCount) {
                activityQueue = new ArrayBlockingQueue<>(activitiesCount);
            }
            if (activityUrlSet == null) {
                activityUrlSet = new HashSet<>();
            }

            // Leftovers from an earlier response are dropped so old pages never open after a new
            // list arrives.
            activityQueue.clear();
            activityUrlSet.clear();
            for (int i=0;i<activitiesCount;i++) {
                try {
                    // put cannot block because capacity is at least the count after clearing; an
                    // item that throws is skipped.
                    activityQueue.put(response.getActiveListConfig().get(i));
                    activityUrlSet.add(response.getActiveListConfig().get(i).page_url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            LoggerU.i("activityQueue size():" + activityQueue.size());
            // Only the head is opened here; each remaining item waits for update.
            openActivityUrl(context, activityQueue.poll()); //第一个直接打开，其余的等到关闭这一个再打开。
        }



        // The icon page URL gets zone, role and from_type 1 before display; a response without
        // icon config removes any current icon.
        if (response.getFloatIconConfig() != null) {
            response.getFloatIconConfig().pageUrl = warpUrlWithZoneAndRoleInfo(response.getFloatIconConfig().pageUrl, TYPE_ACTIVITY_FLOAT);
            showFloatView(context, response.getFloatIconConfig());
        } else {
            destroyFloatView();
        }
    }

    @Override
    public void update(Observable observable, Object msg) { //webview关闭时通知显示下一个
        LoggerU.i("收到关闭通知，msg：" + msg + ",activityQueueSize:" + (activityQueue == null ? 0 : activityQueue.size()));
        if (activityQueue != null && !activityQueue.isEmpty()) {
            GameUActivityInfo activityInfo = activityQueue.poll();
            if (contextRef != null && contextRef.get() != null && activityInfo != null) {
                // Delay is forced to zero so the next page follows the close at once; if the
                // context is gone, the polled item is simply dropped.
                activityInfo.delay_show_seconds = 0;
                openActivityUrl(contextRef.get(), activityInfo);
            }
        }
    }

    private void openActivityUrl(final Context context, final GameUActivityInfo activityInfo) {
        if (activityInfo == null || context == null || activityHandler == null) {
            return;
        }

        int times = activityInfo.daily_show_times;
        // Negative delays are clamped; the delay is in seconds, so 3 becomes 3000 ms.
        if (activityInfo.delay_show_seconds < 0) {
            activityInfo.delay_show_seconds = 0;
        }

        // The daily counter is incremented here, at scheduling time, not when the delayed runnable
        // actually opens the page.
        if (!isDailyMaxTimes(context, times, activityInfo.activity_id)) {
            activityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoggerU.i("收到关闭通知，打开链接，活动id：" + activityInfo.activity_id);
                    realOpenActivityUrl(context, activityInfo.activity_id, activityInfo.page_url, 0);
                }
            }, activityInfo.delay_show_seconds * 1000);
        } else {
            // A capped activity never opens a web view, so no close notice would arrive; moving
            // straight to the next item keeps the chain going.
            if (activityQueue != null && !activityQueue.isEmpty()) {
                openActivityUrl(context, activityQueue.poll());
            }
        }
    }

    /**
     * fromType 0 means the activity list and 1 the floating icon; only icon opens are reported as
     * click events.
     */
    public void realOpenActivityUrl(Context context, String activityId, String activityUrl, int fromType) {
        if (TextUtils.isEmpty(activityUrl)) {
            return;
        }
        WebViewUtils.startWebView(context, warpUrlWithZoneAndRoleInfo(activityUrl, fromType), "活动", null);
        if (TYPE_ACTIVITY_FLOAT == fromType) {
            DataReportManager.getInstance().reportActivityFloatClickEvent(context, KEY_FLOAT_CLICK, activityId);
        }
    }

    // true表示当日显示次数超限，不再显示
    private boolean isDailyMaxTimes(Context context, int maxTimes, String activityId) {
        // A daily limit below 1 counts as already reached, so such an activity never opens.
        if (maxTimes < 1) {
            return true;
        }

        String timesKey = getDayKey(activityId);
        int times = DBUtil.getInteger(context, "db_usdk_game", timesKey);
        LoggerU.d("==> timesKey:" + timesKey + ",当前times:"+times+",最大次数：" + maxTimes);
        // With a limit of 2, stored counts 0 and 1 each pass and are incremented, and a stored
        // count of 2 blocks further opens.
        if (times >= maxTimes) {
            LoggerU.w("活动页当日显示次数超限，不再显示：" + activityId);
            return true;
        }

        times++;
        DBUtil.setInteger(context, "db_usdk_game", timesKey, times);
        return false;
    }

    public String getDayKey(String prefix) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        // Activity id, local date, user name and server id are joined by underscores, so counts
        // reset each calendar day and are separate per user and server.
        return prefix + "_" + df.format(new Date()) + "_" + GameUSDK.getInstance().getGameUser().getUname() + "_" + DataReportManager.getInstance().getServerId();
    }

    private String warpUrlWithZoneAndRoleInfo(String url, int fromType) {
        if (gameUGameData == null || TextUtils.isEmpty(url)) {
            return url;
        }

        // All five values are appended as query parameters to the parsed URL.
        Uri.Builder urlBuilder = Uri.parse(url).buildUpon();
        urlBuilder.appendQueryParameter("sid", gameUGameData.getZoneId());
        urlBuilder.appendQueryParameter("sname", gameUGameData.getZoneName());
        urlBuilder.appendQueryParameter("role_id", gameUGameData.getRoleId());
        urlBuilder.appendQueryParameter("role_name", gameUGameData.getRoleName());
        urlBuilder.appendQueryParameter("from_type", "" + fromType); //如果是从悬浮窗口开启的，则1，活动列表为0
        return urlBuilder.toString();
    }

    public boolean isActivityUrl(String loadedUrl) {
        if (TextUtils.isEmpty(loadedUrl)) {
            return false;
        }
        // Pages opened from the floating icon are never treated as list activities.
        if (loadedUrl.contains("from_type=1")) { //从活动悬浮窗打开的
            LoggerU.i("从活动悬浮窗打开的活动页，返回false");
            return false;
        }

        // True when the loaded URL starts with any page URL from the latest list.
        if (activityUrlSet != null) {
            for (String activityUrl:activityUrlSet) {
                if (loadedUrl.startsWith(activityUrl)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void onDestroy() {
        if(activityHandler != null) {
            // Cancels delayed opens that have not yet run.
            activityHandler.removeCallbacksAndMessages(null);
        }

        // The URL set is created right after the queue, so a non-null queue means the set is
        // non-null too.
        if(activityQueue != null) {
            activityQueue.clear();
            activityUrlSet.clear();
        }

        destroyFloatView();
        LoggerU.w("ActivitiesManager onDestroy(), delay task is cancel! ");
    }
}
