/*
 * Builds one IMOnlineStatusService lazily through a holder class on the first getInstance call and
 * returns that shared instance every time.
 */
package com.renmeto.videochat.app.helper.online;

public class OnlineStatusManager {

    private static class InstanceHolder {
        private static final IMOnlineStatusService INSTANCE = new IMOnlineStatusService();
    }

    public static OnlineStatusService getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
