/*
 * Read callback that only writes a debug log line for each outcome. It can be passed wherever a
 * callback is required but the result is not used.
 */
package com.renmeto.videochat.app.data.source;

import androidx.annotation.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleGetDataSourceCallback<T> implements BaseDataSource.GetDataSourceCallback<T> {
    private static final Logger logger = LoggerFactory.getLogger(SimpleGetDataSourceCallback.class);
    @Override
    public void onLoaded(@NonNull T data) {
        logger.debug("onLoaded {}",data);
    }

    @Override
    public void onDataNotAvailable() {
        logger.debug("onDataNotAvailable");
    }
}
