// Stand-in for ByteDance AppLog (com.bytedance.applog, not served): an AppLog instance's settings.
// Only the app id and the channel are kept; the rest steer the upload to the AppLog server, which
// there is none of, and its log lines.
package com.bytedance.applog;

import com.bytedance.applog.picker.Picker;

public class InitConfig {
    final String appId;
    final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setLogger(ILogger logger) {
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setPicker(Picker picker) {
    }

    public void setAbEnable(boolean enable) {
    }

    public void setAutoStart(boolean autoStart) {
    }

    public void setH5BridgeEnable(boolean enable) {
    }

    public void setAutoTrackEnabled(boolean enable) {
    }

    public void setH5CollectEnable(boolean enable) {
    }
}
