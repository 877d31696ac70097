/*
 * Holds one shared table from integer call type to BaseGameSDKCallback. Handlers registered once
 * are handed back on lookup, and a lookup for an unregistered type gets a do-nothing callback
 * instead of null.
 */
package com.lanrato.h5gamessdk.callback;

import android.os.Bundle;

import com.lanrato.h5gamessdk.BaseGameSDKCallback;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
    private static volatile CallbackManager sdkCallback = null;

    private static Map<Integer, BaseGameSDKCallback> mCallbackMap = null;

    public static CallbackManager getInstance(){
        // The map is assigned before the volatile instance is written, so any thread that sees a
        // non-null instance also sees the map.
        if(sdkCallback == null){
            synchronized (CallbackManager.class){
                if(sdkCallback==null){
                    mCallbackMap=new HashMap<Integer, BaseGameSDKCallback>();
                    sdkCallback = new CallbackManager();
                }
            }
        }
        return sdkCallback;
    }

    /**
     * 设置回调
     */
    public synchronized  void setCallback(int callType, BaseGameSDKCallback baseGameSDKCallback) {
        if(null==baseGameSDKCallback){
            throw new RuntimeException("callback is null!");
        }
        //保持同一个type类型的第一个
        if(mCallbackMap.containsKey(callType)){
            return;
        }
        mCallbackMap.put(callType,baseGameSDKCallback);
    }

    /**
     * 根据callType 获取对应的回调对象,没有则返回空实现
     */
    public synchronized BaseGameSDKCallback getCallback(int callType) {
        if(mCallbackMap.containsKey(callType) && mCallbackMap.get(callType)!=null){
            return mCallbackMap.get(callType);
        }else{
            // The fallback is created fresh and not stored, so a handler registered later is still
            // returned by later lookups.
            return new BaseGameSDKCallback() {
                @Override public void onSuccess(int type, Bundle b) { }
                @Override public void onFailure(int type, String errorMsg) { }
            };
        }
    }

}
