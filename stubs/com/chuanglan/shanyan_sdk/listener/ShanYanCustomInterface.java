/* Stand-in for the Chuanglan Shanyan one-key login SDK (sign-in): click callback of a custom view. */
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
