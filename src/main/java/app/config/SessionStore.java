/*
 * Keeps the user given at login and that user's female certification value in a lazily created
 * singleton. setUser is synchronized so both fields are written together.
 */
package app.config;

import com.renmeto.videochat.app.data.OldUser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Storage of the current user's session information.
 */
public class SessionStore {

    private static volatile SessionStore instance;
    private static final Object instanceLock = new Object();

    private Logger logger = LoggerFactory.getLogger(getClass());

    private String femaleCertify;

    private OldUser user;

    public static SessionStore getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new SessionStore();
                }
            }
        }

        return instance;
    }

    /**
     * femaleCertify is read from the user at call time and changes only on the next setUser.
     * Returns this so calls can be chained.
     */
    public synchronized SessionStore setUser(OldUser user) {
        this.user = user;
        this.femaleCertify = user.getFemaleCertify();

        return this;
    }
}
