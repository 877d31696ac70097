package com.branefen.baselibs.network;

/**
 * 网络请求回调接口
 * 同步异步
 */
public interface NetworkCallback<T> {

    /**
     * 请求成功
     *
     * @param entity 返回的实体类
     */
    void onSuccess(T entity);

    /**
     * 请求失败
     */
    void onFailure();

}
