/*
 * Gson model for one VIP entry. It holds a title, content, an image and a small image, a key, and
 * a title and content pair for each of the month, week and quarter periods. Each field is bound to
 * its snake_case JSON key by SerializedName. The getters and setters read and write the fields
 * directly, with no defaults or checks.
 */
package com.renmeto.videochat.app.data;

import com.google.gson.annotations.SerializedName;

/**
 * VIP的描述信息
 */
public class VIPDescription {

    /**
     * Fields are package-private and mapped by SerializedName. A key absent from the JSON leaves
     * its field null, and the getters return that null unchanged.
     */
    @SerializedName("title")
    String title;

    @SerializedName("content")
    String content;

    @SerializedName("image")
    String image;

    @SerializedName("key")
    String key;

    /**
     * Mapped from image_small; it is a separate image string, independent of image.
     */
    @SerializedName("image_small")
    String imageSmall;

    /**
     * The month, week and quarter fields come in title and content pairs, and each value is filled
     * on its own, so one period can have a title but no content.
     */
    @SerializedName("month_title")
    String monthTitle;

    @SerializedName("month_content")
    String monthContent;

    @SerializedName("week_title")
    String weekTitle;

    @SerializedName("week_content")
    String weekContent;

    @SerializedName("quarter_title")
    String quarterTitle;

    @SerializedName("quarter_content")
    String quarterContent;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getKey() {
        return key;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public String getMonthTitle() {
        return monthTitle;
    }

    public String getMonthContent() {
        return monthContent;
    }

    public String getWeekTitle() {
        return weekTitle;
    }

    public String getWeekContent() {
        return weekContent;
    }

    public String getQuarterTitle() {
        return quarterTitle;
    }

    public String getQuarterContent() {
        return quarterContent;
    }

    /**
     * Each setter overwrites its field as given; nothing here validates or copies the value.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public void setMonthTitle(String monthTitle) {
        this.monthTitle = monthTitle;
    }

    public void setMonthContent(String monthContent) {
        this.monthContent = monthContent;
    }

    public void setWeekTitle(String weekTitle) {
        this.weekTitle = weekTitle;
    }

    public void setWeekContent(String weekContent) {
        this.weekContent = weekContent;
    }

    public void setQuarterTitle(String quarterTitle) {
        this.quarterTitle = quarterTitle;
    }

    public void setQuarterContent(String quarterContent) {
        this.quarterContent = quarterContent;
    }
}
