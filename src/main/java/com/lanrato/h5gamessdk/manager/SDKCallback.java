package com.lanrato.h5gamessdk.manager;

/**
 * 登录、注册、验证码等接口的结果回调
 */
public interface SDKCallback {

    void onFinished(String info);

    void onFailure();
}
