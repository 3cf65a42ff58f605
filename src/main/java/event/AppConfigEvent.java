/*
 * Wraps an app config and an enabled flag into one event and broadcasts it on the default
 * EventBus.
 */
package event;

import com.renmeto.videochat.app.data.AppConfigInformation;

import org.greenrobot.eventbus.EventBus;

/**
 * AppConfig事件
 */

public class AppConfigEvent {

    private AppConfigInformation config;

    private boolean enabled;

    public AppConfigEvent(boolean enabled, AppConfigInformation config) {
        this.enabled = enabled;
        this.config = config;
    }

    /**
     * Builds the event and posts it non-sticky, so only subscribers registered at that moment
     * receive it.
     */
    public static void post(boolean enabled, AppConfigInformation config) {
        EventBus.getDefault().post(new AppConfigEvent(enabled, config));
    }
}
