/*
 * Reports failures: a network error, or a reply whose result code is not accepted, along with the
 * server's message.
 */
package com.branefen.baselibs.network;

public interface NetworkErrorCallback {

    /**
     * 网络错误
     */
    void onNetworkError();

    /**
     * 请求成功，返回码不正确
     */
    void onServerError(String message);

}
