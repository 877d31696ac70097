/*
 * Receives either a parsed result of type T or an error message string.
 */
package com.branefen.baselibs.network;

public interface DataCallback<T> {
    void callbackSuccess(T json);
    void callbackError(String errMsg);
}
