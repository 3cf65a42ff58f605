/*
 * Receives the result of an asynchronous fetch, either the fetched value or an error message. The
 * nested implementation only logs: fetched values at debug level and errors at warn level.
 */
package app.callback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Set callback when need fetch async data
 *
 */

public interface FetchCallback<T> {
    void onFetched(T t);

    void onError(String msg);

    class LoggingFetchCallback<T> implements FetchCallback<T> {
        private static final Logger logger = LoggerFactory.getLogger(LoggingFetchCallback.class);
        @Override
        public void onFetched(T t) {
            logger.debug("onFetched {}", t);
        }

        @Override
        public void onError(String msg) {
            logger.warn("onError {}", msg);
        }
    }
}
