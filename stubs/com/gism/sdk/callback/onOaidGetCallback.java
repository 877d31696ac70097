/* Stand-in for UC's Gism conversion SDK (ad attribution): the OAID callback UCGISMReporter implements. */
package com.gism.sdk.callback;

public interface onOaidGetCallback {
    void onOaidGet(String oaid);
}
