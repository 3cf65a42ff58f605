/*
 * Write callback that only logs onUpdated with its data, or onError, at debug level. Subclasses
 * can override either method.
 */
package com.renmeto.videochat.app.data.source;

import androidx.annotation.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleSetDataSourceCallback<T> implements BaseDataSource.SetDataSourceCallback<T> {
    private static final Logger logger = LoggerFactory.getLogger(SimpleSetDataSourceCallback.class);
    @Override
    public void onUpdated(@NonNull T data) {
        logger.debug("onUpdated {}",data);
    }

    @Override
    public void onError() {
        logger.debug("onError");
    }
}
