/*
 * Pairs a notice version with the launch notice list and converts the pair into an
 * AppNoticeInformation. The list conversion is delegated to GetLaunchNoticeInfoResponse.convert.
 */
package com.renmeto.videochat.app.data.response;

import androidx.annotation.NonNull;

import com.renmeto.videochat.app.data.AppNoticeInformation;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetAppNoticeInfoResponse {

    @SerializedName("current_notice_version")
    private long version;

    /**
     * Has no SerializedName, so Gson would read it under the key launchNoticeList.
     * GetAppInfoResponse fills it through the setter instead.
     */
    private List<GetLaunchNoticeInfoResponse> launchNoticeList;

    /**
     * Despite the NonNull annotation, a null argument returns null instead of throwing.
     */
    public static AppNoticeInformation convert(@NonNull GetAppNoticeInfoResponse getAppNoticeInfoResponse) {
        if (getAppNoticeInfoResponse == null) {
            return null;
        }
        AppNoticeInformation noticeInformation = new AppNoticeInformation();
        noticeInformation.setVersion(getAppNoticeInfoResponse.getVersion());
        noticeInformation.setLaunchNoticeList(GetLaunchNoticeInfoResponse.convert(getAppNoticeInfoResponse.getLaunchNoticeList()));
        return noticeInformation;
    }

    public List<GetLaunchNoticeInfoResponse> getLaunchNoticeList() {
        return launchNoticeList;
    }

    public long getVersion() {
        return version;
    }

    public void setLaunchNoticeList(List<GetLaunchNoticeInfoResponse> launchNoticeList) {
        this.launchNoticeList = launchNoticeList;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * Prints only the version. The notice list does not appear.
     */
    @Override
    public String toString() {
        return "GetAppNoticeInfoResponse{" +
                "version=" + version +
                '}';
    }
}
