// Stand-in for Tencent TBS (X5 web view, native, not served): the callback type the app implements.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
}
