/*
 * Signals the end of an event with its result or an error message. The nested debug implementation
 * ignores the result and logs errors at debug level.
 */
package app.callback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Set callback when event end
 *
 */

public interface FinishCallback<T> {
    void onFinished(T t);

    void onError(String msg);

    class DebugFinishCallback<T> implements FinishCallback<T>{
        private static final Logger logger = LoggerFactory.getLogger(DebugFinishCallback.class);
        @Override
        public void onFinished(T t) {

        }

        @Override
        public void onError(String msg) {
            logger.debug("onError {}", msg);
        }
    }
}
