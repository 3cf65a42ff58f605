/*
 * Reports the outcome of loading a user: the loaded user, a required login, or an error. The
 * abstract base logs the last two as warnings, so subclasses need only handle the loaded user.
 */
package app.callback;

import com.renmeto.videochat.app.data.OldUser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface UserCallback {
    void onLoginRequired();

    void onUserLoaded(OldUser user);

    void onError();

    abstract class UserCallbackBase implements UserCallback {
        private static final Logger logger = LoggerFactory.getLogger(UserCallbackBase.class);

        @Override
        public void onLoginRequired() {
            logger.warn("Need login!");
        }

        @Override
        public void onError() {
            logger.warn("Error occur");

        }
    }

}
