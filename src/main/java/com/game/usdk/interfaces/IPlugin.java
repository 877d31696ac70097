package com.game.usdk.interfaces;

/**
 * 所有插件的基础接口
 */
public interface IPlugin {

    /**
     * 插件是否支持某个方法
     *
     * @param methodName 方法名
     */
    boolean isSupportMethod(String methodName);
}
