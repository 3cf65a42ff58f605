/*
 * Shared base for the data source contracts: a refresh hook plus two callback types, one for reads
 * and one for writes.
 */
package com.renmeto.videochat.app.data.source;

import androidx.annotation.NonNull;

/**
 * 数据源的基类
 */

public interface BaseDataSource {

    void refresh();

    interface GetDataSourceCallback<T> {

        void onLoaded(@NonNull T data);

        void onDataNotAvailable();
    }

    interface SetDataSourceCallback<T> {

        void onUpdated(@NonNull T data);

        void onError();
    }
}
