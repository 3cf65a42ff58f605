/*
 * Defines how an OldUser is loaded by token and user id and how one is saved, with results
 * returned through callbacks.
 */
package com.renmeto.videochat.app.data.source;

import androidx.annotation.NonNull;

import com.renmeto.videochat.app.data.OldUser;

public interface OldUserDataSource extends BaseDataSource {

    void get(@NonNull String token, long user_id, GetDataSourceCallback<OldUser> callback);

    void set(OldUser user, SetDataSourceCallback<OldUser> callback);
}
