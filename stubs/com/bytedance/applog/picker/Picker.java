// Stand-in for ByteDance AppLog's circle-select picker (com.bytedance.applog, not served), which
// marks views for the AppLog console; with no console it does nothing.
package com.bytedance.applog.picker;

import android.app.Application;

import com.bytedance.applog.InitConfig;

public class Picker {
    public Picker(Application application, InitConfig config) {
    }
}
