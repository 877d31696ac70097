/* Stand-in for ByteDance's conversion SDK (ad attribution): the log sink JRTTReporter hands it. */
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable throwable);
}
