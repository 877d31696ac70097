/*
 * A static event hub: login, payment and real-name flows post integer event codes with optional
 * string extras, and registered callbacks receive them. Until enableEvent is called, every posted
 * event is queued in order. enableEvent then drains the queue through the callbacks, and from then
 * on events go straight out as long as the queue is empty. Callbacks are called newest-registered
 * first, and disposed ones are dropped the next time an event is dispatched.
 */
package com.lanrato.h5gamessdk.manager;

import com.branefen.baselibs.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SQEventManager {
    public static final int EVENT_LOGIN_SHOW_PHONE_DIALOG = 1001;
    public static final int EVENT_LOGIN_SHOW_ACCOUNT_DIALOG = 1002;
    public static final int EVENT_LOGIN_SHOW_SHANYAN_DIALOG = 1003;
    public static final int EVENT_LOGIN_SHOW_QUICKLOGIN_DIALOG = 1004;
    public static final int EVENT_LOGIN_GET_VERIFICATION_CODE = 1005;
    public static final int EVENT_LOGIN_INPUT_ACCOUT = 1006;
    public static final int EVENT_LOGIN_CLICK_USER_AGREEMENT = 1007;
    public static final int EVENT_LOGIN_CLICK_PRIVACY_POLICY = 1008;
    public static final int EVENT_LOGIN_CLOSE_USER_AGREEMENT = 1009;
    public static final int EVENT_LOGIN_CLOSE_PRIVACY_POLICY = 1010;
    public static final int EVENT_LOGIN_CEHCKED_AGREEMENT = 1011;
    public static final int EVENT_LOGIN_UNCEHCKED_AGREEMENT = 1012;
    public static final int EVENT_LOGIN_CLICK_FORGET_PASSWORD = 1013;
    public static final int EVENT_LOGIN_CLICK_LOGIN = 1014;
    public static final int EVENT_LOGIN_CLICK_QUICKLOGIN = 1015;
    public static final int EVENT_LOGIN_REGISTER_SUCCESS = 1016;
    public static final int EVENT_LOGIN_FALIED_UNAGREE_AGREEMENT = 1017;
    public static final int EVENT_LOGIN_FALIED_OTHER_REASON = 1018;
    public static final int EVENT_LOGIN_REGISTER_FALIED = 1021;
    public static final int EVENT_LOGIN_SWITCH_ACCOUNT = 1022;
    public static final int EVENT_LOGIN_SAVE_ACCOUNT = 1023;
    public static final int EVENT_LOGIN_SHANYAN_INIT = 1024;
    public static final int EVENT_LOGIN_SHANYAN_PRELOGIN = 1025;
    public static final int EVENT_LOGIN_SHANYAN_CLICK_USER_AGREEMENT = 1026;
    public static final int EVENT_LOGIN_SHANYAN_CLICK_OPERATOR_AGREEMENT = 1027;
    public static final int EVENT_LOGIN_SHANYAN_CLICK_LOGIN = 1028;
    public static final int EVENT_PAY_CANCEL = 1029;
    public static final int EVENT_PAY_FAILED_ORDER_ID_NULL = 1030;
    public static final int EVENT_SHOW_REALNAME_DIALOG = 1031;
    public static final int EVENT_CLICK_REALNAME_VERIFY = 1032;
    public static final int EVENT_CLICK_CLOSE_REALNAME_DILAOG = 1033;
    public static final int EVENT_REALNAME_SUCCESS = 1034;
    public static final int EVENT_REALNAME_FAILED = 1035;
    public static final int EVENT_ANTI_ADDICTION_ON = 1036;
    public static final int EVENT_ANTI_ADDICTION_OFF = 1037;
    public static final int EVENT_ANTI_ADDICTION_APPLY = 1038;
    public static final int EVENT_ANTI_ADDICTION_APPLY_WITH_GUEST = 1039;

    /**
     * Kept in registration order. Dispatch walks it from the end, so the latest callback hears
     * each event first.
     */
    private static final List<EventCallback> sEventCallbacks = new ArrayList<>();
    private static boolean sEventEnabled = false;
    /**
     * Events posted before enableEvent, or behind still-queued ones, oldest first.
     */
    private static List<CacheEvent> sCacheEvent = new ArrayList<>();

    public abstract static class EventCallback {
        private boolean isDisposed = false;

        public abstract void onEventCall(final int event, final HashMap<String, String> map);

        /**
         * Only marks the callback. It stays in the list until the next dispatch removes it without
         * calling it.
         */
        public void dispose() {
            isDisposed = true;
        }

        public boolean isDisposed() {
            return isDisposed;
        }
    }

    private static final class CacheEvent {

        int event;
        HashMap<String, String> extra;

        CacheEvent(final int event, final HashMap<String, String> extra) {
            this.event = event;
            this.extra = extra;
        }
    }

    public static void addEventCallback(EventCallback callback) {
        if (callback != null) {
            sEventCallbacks.add(callback);
        }
    }

    public static void enableEvent() {
        sEventEnabled = true;

        try {
            // Removing from the head keeps post order. If a callback throws, the flush stops and
            // the remaining events stay queued. Because the queue is then not empty, later posts
            // are queued too until enableEvent runs again.
            while (!sCacheEvent.isEmpty()) {
                final CacheEvent cacheEvent = sCacheEvent.remove(0);
                realSendEvent(cacheEvent.event, cacheEvent.extra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void postEvent(final int event) {
        postEvent(event, null);
    }

    public static void postEvent(final int event, final HashMap<String, String> extra) {

        // The empty-queue check keeps order: while older events are still queued, a new one is
        // appended behind them instead of overtaking them.
        if (sEventEnabled && sCacheEvent.isEmpty()) {
            realSendEvent(event, extra);
        } else {
            sCacheEvent.add(new CacheEvent(event, extra));
        }
    }

    private static void realSendEvent(final int event, final HashMap<String, String> extra) {
        Logger.d("event:" + event);

        // Walking backwards lets a disposed callback be removed inside the loop without skipping
        // the next one. extra may be null when the event came through postEvent(int).
        for (int i = sEventCallbacks.size() - 1; i >= 0; i--) {
            final EventCallback callback = sEventCallbacks.get(i);
            if (!callback.isDisposed) {
                callback.onEventCall(event, extra);
            } else {
                sEventCallbacks.remove(callback);
            }
        }
    }

}
