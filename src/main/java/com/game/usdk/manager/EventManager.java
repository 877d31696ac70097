/*
 * Collects app and SDK events in one static bus and hands them to registered handlers. Events
 * posted before enableEvent are held in sCacheEvents and later delivered in the order they were
 * posted. After that, sendEvent delivers at once, but only while nothing is still queued. An Event
 * goes to every registered handler's onEvent. A CustomEvent goes only to the handler registered
 * under its name. The handler map, the queue and the enabled flag are shared static state, so
 * every caller sees the same bus.
 */
package com.game.usdk.manager;

import com.game.usdk.xutils.tools.log.LoggerU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventManager {
    /**
     * Keyed by type. Registering a second handler under the same key replaces the first. Custom
     * events are routed by looking up their name in this same map.
     */
    private static final Map<String, EventHandler> eventHandlers = new HashMap<>();
    /**
     * Starts false and is set true only by enableEvent. Nothing in this class sets it back to
     * false.
     */
    private static boolean sEventEnabled = false;
    /**
     * FIFO queue: sendEvent appends at the end and enableEvent takes from index 0.
     */
    private static final List<BaseEvent> sCacheEvents = new ArrayList<>();

    /**
     * Subclasses must implement onEvent. onCustomEvent defaults to doing nothing, so a handler can
     * ignore custom events.
     */
    public static abstract class EventHandler {
        public abstract void onEvent(Event event);

        public void onCustomEvent(CustomEvent event) {
        }
    }

    /**
     * Keeps the caller's extra map itself rather than a copy, so later changes by the caller are
     * visible to handlers.
     */
    private static class BaseEvent {
        private final HashMap<String, String> extra;
        private final long timeStamp;

        BaseEvent(HashMap<String, String> extra) {
            this.extra = extra;
            // The time is fixed when the event is built, which is when it is posted, not when it
            // is delivered. A queued event keeps its earlier time, truncated to whole seconds
            // (12,345 ms gives 12).
            timeStamp = System.currentTimeMillis() / 1000;
        }

        public HashMap<String, String> getExtra() {
            return extra;
        }

        public long getTimeStamp() {
            return timeStamp;
        }
    }

    /**
     * Codes are grouped by thousands: 1xxx application, 2xxx activity, then 3001, 4001 and 5001.
     * The 6xxx codes come in blocks of ten, with a base code followed by outcomes, for example
     * 6020 login, 6021 success, 6022 failed and 6023 cancel.
     */
    public static final class Event extends BaseEvent {
        public static final int EVENT_APPLICATION_ATTACH = 1001;
        public static final int EVENT_APPLICATION_CREATE = 1002;
        public static final int EVENT_APPLICATION_TERMINATE = 1003;

        public static final int EVENT_ACTIVITY_CREATE = 2001;
        public static final int EVENT_ACTIVITY_RESTART = 2002;
        public static final int EVENT_ACTIVITY_START = 2003;
        public static final int EVENT_ACTIVITY_RESUME = 2004;
        public static final int EVENT_ACTIVITY_PAUSE = 2005;
        public static final int EVENT_ACTIVITY_STOP = 2006;
        public static final int EVENT_ACTIVITY_DESTORY = 2007;
        public static final int EVENT_ACTIVITY_RESULT = 2008;
        public static final int EVENT_ACTIVITY_NEWINTENT = 2009;
        public static final int EVENT_ACTIVITY_PERMISSIONS_RESULT = 2010;
        public static final int EVENT_ACTIVITY_CONFIGURATION_CHANGED = 2011;

        public static final int EVENT_SERVICE_CREATE = 3001;
        public static final int EVENT_PROVIDER_CREATE = 4001;
        public static final int EVENT_BROADCAST_CREATE = 5001;

        public static final int EVENT_POLYMERIZATION_PERMISSIONS = 6000;
        public static final int EVENT_POLYMERIZATION_PERMISSIONS_FINISH = 6001;
        public static final int EVENT_POLYMERIZATION_INIT = 6010;
        public static final int EVENT_POLYMERIZATION_INIT_SUCCESS = 6011;
        public static final int EVENT_POLYMERIZATION_INIT_FAILED = 6012;
        public static final int EVENT_POLYMERIZATION_LOGIN = 6020;
        public static final int EVENT_POLYMERIZATION_LOGIN_SUCCESS = 6021;
        public static final int EVENT_POLYMERIZATION_LOGIN_FAILED = 6022;
        public static final int EVENT_POLYMERIZATION_LOGIN_CANCEL = 6023;
        public static final int EVENT_POLYMERIZATION_RGISTER = 6030;
        public static final int EVENT_POLYMERIZATION_RGISTER_SUCCESS = 6031;
        public static final int EVENT_POLYMERIZATION_RGISTER_FAILED = 6032;
        public static final int EVENT_POLYMERIZATION_RGISTER_CANCEL = 6033;
        public static final int EVENT_POLYMERIZATION_PAY = 6040;
        public static final int EVENT_POLYMERIZATION_PAY_REQUEST = 6041;
        public static final int EVENT_POLYMERIZATION_PAY_SUCCESS = 6042;
        public static final int EVENT_POLYMERIZATION_PAY_FAILED = 6043;
        public static final int EVENT_POLYMERIZATION_PAY_CANCEL = 6044;
        public static final int EVENT_POLYMERIZATION_EXIT = 6050;
        public static final int EVENT_POLYMERIZATION_EXIT_SUCCESS = 6051;
        public static final int EVENT_POLYMERIZATION_EXIT_FAILED = 6052;
        public static final int EVENT_POLYMERIZATION_EXIT_CANCEL = 6053;
        public static final int EVENT_POLYMERIZATION_LOGOUT = 6060;
        public static final int EVENT_POLYMERIZATION_LOGOUT_SUCCESS = 6061;
        public static final int EVENT_POLYMERIZATION_LOGOUT_FAILED = 6062;
        public static final int EVENT_POLYMERIZATION_ORDER = 6070;
        public static final int EVENT_POLYMERIZATION_ORDER_SUCCESS = 6071;
        public static final int EVENT_POLYMERIZATION_ORDER_FAILED = 6072;
        public static final int EVENT_POLYMERIZATION_ORDER_NETWORK_ERROR = 6073;
        public static final int EVENT_POLYMERIZATION_DELIVERY = 6080;
        public static final int EVENT_POLYMERIZATION_DELIVERY_SUCCESS = 6081;
        public static final int EVENT_POLYMERIZATION_DELIVERY_FAILED = 6082;
        public static final int EVENT_POLYMERIZATION_ACCEPT_AGREEMENT = 6090;
        public static final int EVENT_POLYMERIZATION_REFUSE_AGREEMENT = 6091;
        public static final int EVENT_POLYMERIZATION_CHOOSE_SERVER = 6101;
        public static final int EVENT_POLYMERIZATION_CREATE_ROLE = 6102;
        public static final int EVENT_POLYMERIZATION_ENTER_GAME = 6103;
        public static final int EVENT_POLYMERIZATION_ROLE_UPDATE = 6104;

        /**
         * 实名后反防沉迷没有提交给SDK
         */
        public static final int EVENT_POLYMERIZATION_ANTI_ADDICTION_NO = 6121;
        public static final int EVENT_POLYMERIZATION_ANTI_ADDICTION_OFF = 6122;
        public static final int EVENT_POLYMERIZATION_ANTI_ADDICTION_APPLY = 6123;

        public static final int EVENT_POLYMERIZATION_REALNAME_SHOW = 6111;
        public static final int EVENT_POLYMERIZATION_REALNAME_VERIFY = 6112;
        public static final int EVENT_POLYMERIZATION_REALNAME_CLOSE = 6113;
        public static final int EVENT_POLYMERIZATION_REALNAME_SUCCESS = 6114;
        public static final int EVENT_POLYMERIZATION_REALNAME_FAILED = 6115;

        public static final int EVENT_POLYMERIZATION_CALLBACK_SWITCH_ACCOUNT_LISTENER = 6131;
        public static final int EVENT_POLYMERIZATION_GET_CHILD_GAME_ID = 6132;
        public static final int EVENT_POLYMERIZATION_GET_PLATFORM_ID = 6133;
        public static final int EVENT_POLYMERIZATION_GET_CLIENT_ID = 6134;

        private final int flag;

        /**
         * Any int is accepted; the flag is not checked against the constants above.
         */
        public Event(int flag, HashMap<String, String> extra) {
            super(extra);
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }
    }

    /**
     * The name doubles as the key used to find the one handler that receives this event.
     */
    public static final class CustomEvent extends BaseEvent {
        private final String name;
        private final String eventParentId;
        private final String eventId;

        public CustomEvent(String name, String eventParentId, String eventId, HashMap<String, String> extra) {
            super(extra);
            this.name = name;
            this.eventParentId = eventParentId;
            this.eventId = eventId;
        }

        public String getName() {
            return name;
        }

        public String getEventParentId() {
            return eventParentId;
        }

        public String getEventId() {
            return eventId;
        }
    }

    /**
     * A null handler is ignored. A null type is stored, because HashMap allows a null key.
     */
    public static void registerEventHandler(String type, EventHandler handler) {
        if (handler != null) {
            eventHandlers.put(type, handler);
        }
    }

    /**
     * Calling this a second time finds the queue already empty and only sets the flag again.
     */
    public static void enableEvent() {
        sEventEnabled = true;
        if (!sCacheEvents.isEmpty()) {
            try {
                // The size is re-read on every pass. An event posted by a handler during the drain
                // is appended to the queue, because the queue is not yet empty, and is delivered
                // later in this same loop.
                while (sCacheEvents.size() > 0) {
                    // The event is removed before delivery, so an event whose handler throws is
                    // not delivered again.
                    BaseEvent event = sCacheEvents.remove(0);
                    realSendEvent(event);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps the flag and extra into an Event, stamped with the current time, and queues or
     * delivers it.
     */
    public static void postEvent(int flag, HashMap<String, String> extra) {
        Event event = new Event(flag, extra);
        sendEvent(event);
    }

    public static void postCustomEvent(CustomEvent event) {
        sendEvent(event);
    }

    private static void sendEvent(BaseEvent event) {
        // Requiring an empty queue stops a new event from overtaking queued ones. For example,
        // with three events queued during a drain, a newly posted fourth one waits behind them.
        if (sEventEnabled && sCacheEvents.isEmpty()) {
            realSendEvent(event);
        } else {
            sCacheEvents.add(event);
        }
    }

    /**
     * Any Throwable from a handler is caught here and printed. Delivery of that event to the
     * remaining handlers stops, but the caller and the next event are unaffected.
     */
    private static void realSendEvent(BaseEvent baseEvent) {
        try {
            if (baseEvent instanceof Event) {
                final Event event = (Event) baseEvent;
                LoggerU.d("event: " + event.flag);
                // Iterating a copy lets a handler register another handler during delivery without
                // breaking the loop. Handlers added that way are not called for the current event.
                // Delivery order follows HashMap iteration, reversed, not registration order.
                List<EventHandler> handlerList = new ArrayList<>(eventHandlers.values());
                for (int i = handlerList.size() - 1; i >= 0; i--) {
                    EventHandler handler = handlerList.get(i);
                    handler.onEvent(event);
                }
            } else if (baseEvent instanceof CustomEvent) {
                final CustomEvent event = (CustomEvent) baseEvent;
                LoggerU.d("custom event: name=" + event.getName() + ", eventParentId=" + event.getEventParentId() + ", eventId=" + event.getEventId());
                // A custom event whose name has no registered handler is logged and then dropped.
                EventHandler handler = eventHandlers.get(event.name);
                if (handler != null) {
                    handler.onCustomEvent(event);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
