package com.game.usdk.platform;

import android.text.TextUtils;

import com.game.usdk.manager.EventManager;
import com.lanrato.h5gamessdk.SQGamesSDK;
import com.lanrato.h5gamessdk.manager.LoginTypeManager;
import com.lanrato.h5gamessdk.manager.SQEventManager;

import java.util.HashMap;

final class SQEventHandler {
    static void handleLoginType() {
        String loginTypeStr = LoginTypeManager.getLoginType();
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
            default:
                break;
        }
    }

    static void listenEventCallback(SQGamesSDK sqGamesSDK) {
        sqGamesSDK.addEventCallback(new SQEventManager.EventCallback(){

            @Override
            public void onEventCall(int eventId, HashMap<String, String> eventMap) {
                try {
                    SQEventHandler.listenEventCallback(eventId, eventMap);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    private static void listenEventCallback(int eventId, HashMap<String, String> eventMap) {
        String pid = "";
        String cid = "";
        switch (eventId) {
            case 1001: {
                pid = "105";
                cid = "10501";
                break;
            }
            case 1002: {
                pid = "105";
                cid = "10502";
                break;
            }
            case 1003: {
                pid = "125";
                cid = "12501";
                break;
            }
            case 1004: {
                pid = "106";
                cid = "10601";
                break;
            }
            case 1005: {
                pid = "107";
                cid = "10701";
                break;
            }
            case 1006: {
                pid = "108";
                cid = "10801";
                break;
            }
            case 1007: {
                pid = "109";
                cid = "10901";
                break;
            }
            case 1008: {
                pid = "109";
                cid = "10902";
                break;
            }
            case 1009: 
            case 1010: {
                pid = "111";
                cid = "11101";
                break;
            }
            case 1011: {
                pid = "112";
                cid = "11201";
                break;
            }
            case 1013: {
                pid = "113";
                cid = "11301";
                break;
            }
            case 1014: {
                pid = "114";
                cid = "11401";
                break;
            }
            case 1015: {
                pid = "115";
                cid = "11501";
                break;
            }
            case 1016: {
                pid = "117";
                cid = "11701";
                break;
            }
            case 1017: {
                pid = "118";
                cid = "11802";
                break;
            }
            case 1018: {
                pid = "118";
                cid = "11805";
                break;
            }
            case 1021: {
                pid = "119";
                cid = "11901";
                break;
            }
            case 1022: {
                pid = "120";
                cid = "12001";
                break;
            }
            case 1023: {
                pid = "122";
                cid = "12201";
                break;
            }
            case 1024: {
                pid = "123";
                cid = "12301";
                break;
            }
            case 1025: {
                pid = "124";
                cid = "12401";
                break;
            }
            case 1026: {
                pid = "127";
                cid = "12701";
                break;
            }
            case 1027: {
                pid = "126";
                cid = "12601";
                break;
            }
            case 1028: {
                pid = "128";
                cid = "12801";
                break;
            }
            case 1029: {
                pid = "163";
                cid = "16301";
                break;
            }
            case 1030: {
                pid = "162";
                cid = "16203";
                break;
            }
            case 1031: {
                pid = "146";
                cid = "14601";
                break;
            }
            case 1032: {
                pid = "147";
                cid = "14701";
                break;
            }
            case 1033: {
                pid = "148";
                cid = "14801";
                break;
            }
            case 1034: {
                pid = "149";
                cid = "14901";
                break;
            }
            case 1035: {
                pid = "150";
                cid = "15002";
                break;
            }
            case 1038: {
                pid = "151";
                cid = "15101";
            }
        }
        if (!TextUtils.isEmpty(pid) && !TextUtils.isEmpty(cid)) {
            EventManager.CustomEvent customEvent = new EventManager.CustomEvent("data_statistics", pid, cid, eventMap);
            EventManager.postCustomEvent(customEvent);
        }
    }
}
