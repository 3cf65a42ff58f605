/*
 * Carries the newly loaded app config to whoever receives this event.
 */
package event;

import com.renmeto.videochat.app.data.AppConfigInformation;

/** A new app config was loaded. */
public class AppConfigChangedEvent {

    private final AppConfigInformation config;

    public AppConfigChangedEvent(AppConfigInformation config) {
        this.config = config;
    }

    public AppConfigInformation getConfig() {
        return config;
    }
}
