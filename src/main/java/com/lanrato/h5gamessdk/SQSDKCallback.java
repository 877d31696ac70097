package com.lanrato.h5gamessdk;

/**
 * 对接方使用的SDK回调
 */
public interface SQSDKCallback extends BaseGameSDKCallback {
}
