/*
 * Media message model, either read by Gson or built through the constructor, holding addresses,
 * size, duration and a numeric message type. The type decides where the constructor stores the
 * given address and which visibility checks pass, and the unlock flag widens two of those checks.
 * getThumbnail and getAudioUrl each fall back to other fields when the preferred one is empty, so
 * callers get the best address on hand.
 */
package com.renmeto.videochat.app.data.parameter;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 图片，视频，音频消息类型
 * scale_img: 图片压缩后新的地址
 */

public class MediaMessageParameter {
    @SerializedName(value = "fullsize")
    private String fullSize;

    @SerializedName(value = "height")
    private int height;

    @SerializedName(value = "width")
    private int width;

    /**
     * Has no SerializedName, so Gson matches it by its own field name under its naming policy; the
     * constructor and setThumbnail also set it.
     */
    private String thumbnail;

    @SerializedName(value = "message_type")
    @MediaType
    private int messageType;

    @SerializedName(value = "media_id")
    private String id;

    @SerializedName(value = "question")
    private String question;

    @SerializedName(value = "answer")
    private String answer;

    //视频时长
    @SerializedName(value = "duration")
    private int duration;

    @SerializedName(value = "video_url")
    private String videoUrl;

    @SerializedName(value = "audio_url")
    private String audioUrl;

    @SerializedName(value = "agency_series_id")
    private String agentId;

    @SerializedName(value = "route_index")
    private int routeIndex;

    /**
     * Also unannotated; it defaults to false and changes what isPublicImage and isPublicVideo
     * return.
     */
    private boolean unlock;

    //压缩后的图片地址
    @SerializedName(value = "scale_img")
    private String scaleImg;

    /**
     * Routes url by type. With type 5 it lands in audioUrl and videoUrl stays null; with any other
     * type, such as 1, it lands in videoUrl. A later setMessageType does not move it.
     */
    public MediaMessageParameter(String fullSize, String thumbnail, int messageType, String url) {
        this.fullSize = fullSize;
        this.thumbnail = thumbnail;
        this.messageType = messageType;
        // 类型5为音频，其余类型的地址存为视频地址
        if (messageType == 5) {
            this.audioUrl = url;
        } else {
            this.videoUrl = url;
        }
    }

    public String getAudioUrl() {
        // TextUtils.isEmpty treats null and an empty string alike, so an object built with type 2
        // and url v also returns v here.
        if (TextUtils.isEmpty(audioUrl)) {
            return videoUrl;
        }
        return audioUrl;
    }

    /**
     * 先判断小图，字段没有的话在去点缩略图字段，在找不到使用大图代替
     **/
    public String getThumbnail() {
        // Empty strings count as missing at each step, and when all three fields are null the
        // result is null.
        if (!TextUtils.isEmpty(scaleImg)) {
            return scaleImg;
        } else if (!TextUtils.isEmpty(thumbnail)) {
            return thumbnail;
        } else {
            // 大图
            return fullSize;
        }
    }

    public String getAgentId() {
        return agentId;
    }

    public String getAnswer() {
        return answer;
    }

    public int getDuration() {
        return duration;
    }

    public String getFullSize() {
        return fullSize;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    /**
     * Tagged with MediaType, which is kept only in source, so it marks the value without any
     * runtime check.
     */
    @MediaType
    public int getMessageType() {
        return messageType;
    }

    // 1: 公开图片，2: 公开视频
    public boolean isPublic() {
        // Checks only the type and ignores unlock, so an unlocked type 3 still returns false here.
        return messageType == 1 || messageType == 2;
    }

    // 3: 私密图片，解锁后视为公开
    public boolean isPublicImage() {
        // Type 3 returns false until setUnlock(true) is called, then true; type 1 is true whatever
        // unlock holds.
        return messageType == 1 || (messageType == 3 && unlock);
    }

    // 4: 私密视频，解锁后视为公开
    public boolean isPublicVideo() {
        // Follows the same rule as isPublicImage for the video types: type 4 passes only while
        // unlock is true.
        return messageType == 2 || (messageType == 4 && unlock);
    }

    public String getQuestion() {
        return question;
    }

    public int getRouteIndex() {
        return routeIndex;
    }


    public String getScaleImg() {
        return scaleImg;
    }

    public boolean getUnlock() {
        return unlock;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFullSize(String fullSize) {
        this.fullSize = fullSize;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setRouteIndex(int routeIndex) {
        this.routeIndex = routeIndex;
    }

    public void setScaleImg(String scaleImg) {
        this.scaleImg = scaleImg;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
