/*
 * Copies the login type reported by the H5 games SDK into the usdk's own LoginTypeManager, and
 * turns SDK events into custom statistics events. handleLoginType is a one-shot copy.
 * listenEventCallback must be called with the SDK instance before any event can be forwarded.
 * After that, each event id the SDK delivers is mapped to a pid/cid code pair, and the pair is
 * posted through EventManager under DataStatisticsManager.NAME together with the event's own map.
 * Ids with no mapping post nothing.
 */
package com.game.usdk.platform;

import android.text.TextUtils;

import com.game.usdk.manager.DataStatisticsManager;
import com.game.usdk.manager.EventManager;
import com.lanrato.h5gamessdk.SQGamesSDK;
import com.lanrato.h5gamessdk.manager.LoginTypeManager;
import com.lanrato.h5gamessdk.manager.SQEventManager;

import java.util.HashMap;

/**
 * Static-only, package-private helper that links the SDK's login-type and event APIs to the usdk's
 * managers.
 */
final class SQEventHandler {
    /**
     * The SDK's login type is read once per call, and any change after that is not picked up until
     * this runs again. A null from getLoginType makes the String switch throw
     * NullPointerException, and nothing here catches it.
     */
    static void handleLoginType() {
        String loginTypeStr = LoginTypeManager.getLoginType();
        // Only the eight listed strings are copied across, each passed on unchanged. The qualified
        // name is needed because the SDK's LoginTypeManager is the one imported, so the two
        // classes share a simple name.
        switch (loginTypeStr) {
            case "account": {
                com.game.usdk.manager.LoginTypeManager.setLoginType("account");
                break;
            }
            case "phone": {
                com.game.usdk.manager.LoginTypeManager.setLoginType("phone");
                break;
            }
            case "quickLogin": {
                com.game.usdk.manager.LoginTypeManager.setLoginType("quickLogin");
                break;
            }
            case "shanyan": {
                com.game.usdk.manager.LoginTypeManager.setLoginType("shanyan");
                break;
            }
            case "wechat": {
                com.game.usdk.manager.LoginTypeManager.setLoginType("wechat");
                break;
            }
            case "qq": {
                com.game.usdk.manager.LoginTypeManager.setLoginType("qq");
                break;
            }
            case "autoLogin": {
                com.game.usdk.manager.LoginTypeManager.setLoginType("autoLogin");
                break;
            }
            case "none": {
                com.game.usdk.manager.LoginTypeManager.setLoginType("none");
                break;
            }
            // An unrecognised string leaves the usdk login type exactly as it was rather than
            // clearing it.
            default:
                break;
        }
    }

    /**
     * Registers one anonymous callback on the given SDK. From then on, the SDK's event dispatch
     * drives the private overload below.
     */
    static void listenEventCallback(SQGamesSDK sqGamesSDK) {
        sqGamesSDK.addEventCallback(new SQEventManager.EventCallback(){

            @Override
            public void onEventCall(int eventId, HashMap<String, String> eventMap) {
                // Any exception thrown while mapping or posting is printed and swallowed here, so
                // it never propagates back into the SDK's event dispatch.
                try {
                    SQEventHandler.listenEventCallback(eventId, eventMap);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * Turns one SDK event id into a pid/cid code pair and posts it. The pid groups related events,
     * and the cid picks one event within that group.
     */
    private static void listenEventCallback(int eventId, HashMap<String, String> eventMap) {
        // Empty strings mark "no mapping". The emptiness check after the switch relies on these
        // start values, so each case must set both codes.
        String pid = "";
        String cid = "";
        switch (eventId) {
            case SQEventManager.EVENT_LOGIN_SHOW_PHONE_DIALOG: {
                pid = "105";
                cid = "10501";
                break;
            }
            case SQEventManager.EVENT_LOGIN_SHOW_ACCOUNT_DIALOG: {
                pid = "105";
                cid = "10502";
                break;
            }
            case SQEventManager.EVENT_LOGIN_SHOW_SHANYAN_DIALOG: {
                pid = "125";
                cid = "12501";
                break;
            }
            case SQEventManager.EVENT_LOGIN_SHOW_QUICKLOGIN_DIALOG: {
                pid = "106";
                cid = "10601";
                break;
            }
            case SQEventManager.EVENT_LOGIN_GET_VERIFICATION_CODE: {
                pid = "107";
                cid = "10701";
                break;
            }
            case SQEventManager.EVENT_LOGIN_INPUT_ACCOUT: {
                pid = "108";
                cid = "10801";
                break;
            }
            case SQEventManager.EVENT_LOGIN_CLICK_USER_AGREEMENT: {
                pid = "109";
                cid = "10901";
                break;
            }
            case SQEventManager.EVENT_LOGIN_CLICK_PRIVACY_POLICY: {
                pid = "109";
                cid = "10902";
                break;
            }
            // The close-agreement and close-privacy-policy events fall through to one shared pair,
            // so in the posted statistics the two cannot be told apart.
            case SQEventManager.EVENT_LOGIN_CLOSE_USER_AGREEMENT: 
            case SQEventManager.EVENT_LOGIN_CLOSE_PRIVACY_POLICY: {
                pid = "111";
                cid = "11101";
                break;
            }
            case SQEventManager.EVENT_LOGIN_CEHCKED_AGREEMENT: {
                pid = "112";
                cid = "11201";
                break;
            }
            case SQEventManager.EVENT_LOGIN_CLICK_FORGET_PASSWORD: {
                pid = "113";
                cid = "11301";
                break;
            }
            case SQEventManager.EVENT_LOGIN_CLICK_LOGIN: {
                pid = "114";
                cid = "11401";
                break;
            }
            case SQEventManager.EVENT_LOGIN_CLICK_QUICKLOGIN: {
                pid = "115";
                cid = "11501";
                break;
            }
            case SQEventManager.EVENT_LOGIN_REGISTER_SUCCESS: {
                pid = "117";
                cid = "11701";
                break;
            }
            // Both login-failure cases share pid "118" and differ only by cid ("11802" here,
            // "11805" below).
            case SQEventManager.EVENT_LOGIN_FALIED_UNAGREE_AGREEMENT: {
                pid = "118";
                cid = "11802";
                break;
            }
            case SQEventManager.EVENT_LOGIN_FALIED_OTHER_REASON: {
                pid = "118";
                cid = "11805";
                break;
            }
            case SQEventManager.EVENT_LOGIN_REGISTER_FALIED: {
                pid = "119";
                cid = "11901";
                break;
            }
            case SQEventManager.EVENT_LOGIN_SWITCH_ACCOUNT: {
                pid = "120";
                cid = "12001";
                break;
            }
            case SQEventManager.EVENT_LOGIN_SAVE_ACCOUNT: {
                pid = "122";
                cid = "12201";
                break;
            }
            case SQEventManager.EVENT_LOGIN_SHANYAN_INIT: {
                pid = "123";
                cid = "12301";
                break;
            }
            case SQEventManager.EVENT_LOGIN_SHANYAN_PRELOGIN: {
                pid = "124";
                cid = "12401";
                break;
            }
            case SQEventManager.EVENT_LOGIN_SHANYAN_CLICK_USER_AGREEMENT: {
                pid = "127";
                cid = "12701";
                break;
            }
            case SQEventManager.EVENT_LOGIN_SHANYAN_CLICK_OPERATOR_AGREEMENT: {
                pid = "126";
                cid = "12601";
                break;
            }
            case SQEventManager.EVENT_LOGIN_SHANYAN_CLICK_LOGIN: {
                pid = "128";
                cid = "12801";
                break;
            }
            case SQEventManager.EVENT_PAY_CANCEL: {
                pid = "163";
                cid = "16301";
                break;
            }
            case SQEventManager.EVENT_PAY_FAILED_ORDER_ID_NULL: {
                pid = "162";
                cid = "16203";
                break;
            }
            case SQEventManager.EVENT_SHOW_REALNAME_DIALOG: {
                pid = "146";
                cid = "14601";
                break;
            }
            case SQEventManager.EVENT_CLICK_REALNAME_VERIFY: {
                pid = "147";
                cid = "14701";
                break;
            }
            case SQEventManager.EVENT_CLICK_CLOSE_REALNAME_DILAOG: {
                pid = "148";
                cid = "14801";
                break;
            }
            case SQEventManager.EVENT_REALNAME_SUCCESS: {
                pid = "149";
                cid = "14901";
                break;
            }
            case SQEventManager.EVENT_REALNAME_FAILED: {
                pid = "150";
                cid = "15002";
                break;
            }
            // This is the last case, so control leaves the switch right after the two assignments,
            // even though no break follows.
            case SQEventManager.EVENT_ANTI_ADDICTION_APPLY: {
                pid = "151";
                cid = "15101";
            }
        }
        // Posts only when both codes were set. For example, EVENT_LOGIN_CLICK_LOGIN gives pid
        // "114" and cid "11401" and posts one event. An id matching no case keeps both strings
        // empty, so it is dropped silently.
        if (!TextUtils.isEmpty(pid) && !TextUtils.isEmpty(cid)) {
            // The SDK's eventMap is handed to the CustomEvent as-is, so any extra detail the SDK
            // supplies travels with the codes.
            EventManager.CustomEvent customEvent = new EventManager.CustomEvent(DataStatisticsManager.NAME, pid, cid, eventMap);
            EventManager.postCustomEvent(customEvent);
        }
    }
}
