/*
 * Gson model of a gem reward message holding a count, title, body and reward id. Its setters let
 * code fill it or change it after parsing.
 */
package com.renmeto.videochat.app.data.parameter;

import com.google.gson.annotations.SerializedName;

/**
 * 解析gem类型消息
 */

public class HollaTeamRewardMessageParameter {
    @SerializedName(value = "count")
    private int count;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "body")
    private String body;

    /**
     * Read from the report_reward_id key, so a payload that sends the id under any other key
     * leaves this at 0.
     */
    @SerializedName(value = "report_reward_id")
    private long rewardId;


    public void setBody(String body) {
        this.body = body;
    }

    public int getCount() {
        return count;
    }

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }

    public long getRewardId() {
        return rewardId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRewardId(long rewardId) {
        this.rewardId = rewardId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
