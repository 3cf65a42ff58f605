// Stand-in for Agora RTC (io.agora; the served full-sdk 4.2.6 needs native code and lacks queryDeviceScore):
// the constants the app passes to the engine.
package io.agora.rtc2;

public class Constants {
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int LOG_FILTER_OFF = 0;
    public static final int RENDER_MODE_HIDDEN = 1;

    public enum ExternalVideoSourceType {
        VIDEO_FRAME
    }
}
