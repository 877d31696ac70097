/*
 * Loads push integrations by class name at startup and passes SDK events on to them. init turns
 * each name into a class, keeps an instance of every class that implements IPush in a shared list,
 * and then calls init on every listed instance with the application. The notify methods later walk
 * the same list in load order, so calling them before init reaches no integration.
 */
package com.game.usdk.manager;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PushManager {

    /**
     * Created on first getInstance call and then returned to every caller.
     */
    private static PushManager pushManager;

    private Context context;

    /**
     * A second init call appends to this list without clearing it, so entries from the earlier
     * call stay and are initialized again.
     */
    private final List<IPush> pushList = new ArrayList<>();

    private PushManager() {
    }

    public static PushManager getInstance() {
        if (pushManager == null) {
            pushManager = new PushManager();
        }
        return pushManager;
    }

    public void init(Application context, String... pushNames) {
        this.context = context;
        for (String pushName : pushNames) {
            try {
                // A name that resolves to a class not implementing IPush is skipped with no log;
                // newInstance needs an accessible no-argument constructor.
                Class pushCls = Class.forName(pushName);
                if (IPush.class.isAssignableFrom(pushCls)) {
                    pushList.add((IPush) pushCls.newInstance());
                }
            } catch (ClassNotFoundException e) {
                Log.e("GameUSDK", "push not exist:" + e.getMessage());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }

        // Integrations are initialized only after every name is processed, so one failing name
        // does not stop the others from loading.
        for (IPush push : pushList) {
            push.init(context);
        }
    }

    public void notifyPushIdReceived(String pushId) {
        for (IPush push : pushList) {
            push.onPushIdReceived(pushId);
        }
    }

    /**
     * 用户登陆后通知事件
     */
    public void notifyUserLoginSuccess() {
        for (IPush push : pushList) {
            push.onUserLoginSuccess();
        }
    }

    public interface IPush {
        void init(Application context);

        void onPushIdReceived(String pushId);

        void onUserLoginSuccess();
    }
}
