package com.renmeto.videochat.app.helper.online;

import java.util.HashMap;
import java.util.List;

/**
 * Online status source. Batch results map user id to an online flag.
 */
public interface OnlineStatusService {

    interface BatchStatusCallback {
        void onStatusChanged(HashMap<String, Boolean> statuses);
    }

    /**
     * Reports one user. Each call of isOnline yields at most one result.
     */
    interface SingleStatusCallback {
        void onResult(String userId, boolean isOnline);
    }

    /**
     * 添加单一用户的状态监听
     *
     * @param userId
     */
    void subscribeUser(String userId);

    /**
     * 添加状态监听
     *
     * @param listener
     */
    void addListener(BatchStatusCallback listener);

    /**
     * 状态在线和离线都监听
     *
     * @param userIdList 用户ids
     */
    void subscribe(List<String> userIdList);

    /**
     * 查询在线状态
     *
     * @param userId   用户id
     * @param callback 回调
     */
    void isOnline(String userId, SingleStatusCallback callback);

    /**
     * 移除监听
     *
     * @param listener
     */
    void removeListener(BatchStatusCallback listener);

    /**
     * 查询批量在线状态
     *
     * @param userIds  用户ids
     * @param callback 回调
     */
    void queryStatus(List<String> userIds, BatchStatusCallback callback);
}
