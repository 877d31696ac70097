/* Stand-in for the Chuanglan Shanyan one-key login SDK (sign-in): the callback its callers implement. */
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
