// Stand-in for ByteDance AppLog (com.bytedance.applog, not served): where the SDK's own log lines go.
package com.bytedance.applog;

public interface ILogger {
    void log(String message, Throwable throwable);
}
