/*
 * Defines the data source for the current user's match users and match rooms. It covers reads,
 * single and batch writes, deletion by match id and a per-user refresh. All results come back
 * through the BaseDataSource callbacks.
 */
package com.renmeto.videochat.app.data.source;

import androidx.annotation.NonNull;

import com.renmeto.videochat.app.data.MatchRoom;
import com.renmeto.videochat.app.data.OldMatchUser;
import com.renmeto.videochat.app.data.OldUser;

import java.util.List;

/**
 * 匹配对象使用的数据源
 */

public interface OldMatchUserDataSource extends BaseDataSource {

    /**
     * 请求数据
     *
     * @param currentUser 当前用户
     * @param callback    回调
     */
    void get(@NonNull OldUser currentUser, GetDataSourceCallback<List<OldMatchUser>> callback);

    /**
     * MatchRoom
     */
    void getMatchRoomList(OldUser currentUser, int page, GetDataSourceCallback<List<MatchRoom>> callback);

    /**
     * 更新数据
     *
     * @param currentUser     当前用户
     * @param oldMatchUser 要更新的单个匹配对象
     * @param callback        回调
     */
    void set(@NonNull OldUser currentUser, @NonNull OldMatchUser oldMatchUser, SetDataSourceCallback<OldMatchUser> callback);

    /**
     * Overloads the no-argument refresh inherited from BaseDataSource, so an implementation has to
     * provide both forms.
     */
    void refresh(OldUser currentUser);

    /**
     * 更新数据，批量修改
     *
     * @param currentUser      当前用户
     * @param oldMatchUserList 要更新的匹配对象集合
     * @param callback         回调
     */
    void set(@NonNull OldUser currentUser, @NonNull List<OldMatchUser> oldMatchUserList, SetDataSourceCallback<List<OldMatchUser>> callback);

    /**
     * Writes one match room; setMatchRoomList below is the batch form, matching the two set
     * overloads for match users.
     */
    void setMatchRoom(OldUser currentUser, MatchRoom matchRoom, SetDataSourceCallback<MatchRoom> callback);

    void setMatchRoomList(OldUser currentUser, List<MatchRoom> matchRoomList, SetDataSourceCallback<List<MatchRoom>> callback);

    /**
     * Reports the outcome as a Boolean through onUpdated, or through onError.
     */
    void del(@NonNull OldUser currentUser, long matchId, SetDataSourceCallback<Boolean> callback);
}
