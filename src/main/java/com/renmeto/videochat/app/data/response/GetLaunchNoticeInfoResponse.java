/*
 * Gson parses each launch notice into one of these objects, and the static convert method copies a
 * list of them into AppLaunchNoticeInformation objects. Each notice has an id, image, link, text,
 * start and end times as longs, and a version string.
 */
package com.renmeto.videochat.app.data.response;

import com.renmeto.videochat.app.data.AppLaunchNoticeInformation;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetLaunchNoticeInfoResponse {
    /**
     * The start and end times are copied into the converted notice without change; this class does
     * not compare them to the current time.
     */
    @SerializedName("endAt")
    private long endAt;
    @SerializedName("id")
    private long id;
    @SerializedName("image")
    private String image;
    @SerializedName("link")
    private String link;
    @SerializedName("startAt")
    private long startAt;
    @SerializedName("text")
    private String text;
    @SerializedName("version")
    private String version;

    /**
     * Returns null, not an empty list, when the input is null or empty, so callers must null-check
     * the result. Otherwise it returns a new list of the same size and order; for three parsed
     * notices the output holds three AppLaunchNoticeInformation objects with the same seven fields
     * copied over.
     */
    public static List<AppLaunchNoticeInformation> convert(List<GetLaunchNoticeInfoResponse> responses){
        if(responses != null && responses.size() > 0){
            List<AppLaunchNoticeInformation> appLaunchNoticeInformationList = new ArrayList<>();
            for (GetLaunchNoticeInfoResponse response: responses) {
                AppLaunchNoticeInformation noticeInformation = new AppLaunchNoticeInformation();
                // Reads the id field directly, where the other values go through getters; both
                // give the same value.
                noticeInformation.setId(response.id);
                noticeInformation.setImage(response.getImage());
                noticeInformation.setLink(response.getLink());
                noticeInformation.setText(response.getText());
                noticeInformation.setStartAt(response.getStartAt());
                noticeInformation.setEndAt(response.getEndAt());
                noticeInformation.setVersion(response.getVersion());
                appLaunchNoticeInformationList.add(noticeInformation);
            }
            return appLaunchNoticeInformationList;
        }else {
            return null;
        }
    }

    public long getEndAt() {
        return endAt;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public long getStartAt() {
        return startAt;
    }

    public String getText() {
        return text;
    }

    public String getVersion() {
        return version;
    }
}
