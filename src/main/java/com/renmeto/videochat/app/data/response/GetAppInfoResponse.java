/*
 * Parses the app_info payload into three parts, each under its own JSON key: the launch notices
 * with their list version, the version info, and the config block. getGetAppNoticeInfoResponse
 * regroups the notice list and its numeric version into a GetAppNoticeInfoResponse. The other two
 * getters return the parsed objects as they are.
 */
package com.renmeto.videochat.app.data.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetAppInfoResponse {
    @SerializedName("launch_notice_list")
    private List<GetLaunchNoticeInfoResponse> getLaunchNoticeInfoResponseList;
    @SerializedName("launch_notice_list_version")
    private String launch_notice_list_version;
    @SerializedName("version")
    private GetAppVersionInfoResponse getAppVersionInfoResponse;
    @SerializedName("config")
    private GetAppConfigResponse getAppConfigResponse;

    /**
     * Builds a new notice response on each call. The version string is parsed as a long. Null or
     * non-numeric text throws NumberFormatException, which is printed and leaves the version at 0.
     * So "42" gives 42, while "v2" or a missing key gives 0. The same list instance is handed to
     * setLaunchNoticeList.
     */
    public GetAppNoticeInfoResponse getGetAppNoticeInfoResponse() {

        long launchNoticeListVersion = 0;
        try {
            launchNoticeListVersion = Long.parseLong(this.launch_notice_list_version);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        GetAppNoticeInfoResponse getAppNoticeInfoResponse = new GetAppNoticeInfoResponse();
        getAppNoticeInfoResponse.setVersion(launchNoticeListVersion);
        getAppNoticeInfoResponse.setLaunchNoticeList(this.getLaunchNoticeInfoResponseList);
        return getAppNoticeInfoResponse;
    }

    public GetAppConfigResponse getGetAppConfigResponse() {
        return getAppConfigResponse;
    }

    public GetAppVersionInfoResponse getGetAppVersionInfoResponse() {
        return getAppVersionInfoResponse;
    }

    @Override
    public String toString() {
        return "GetAppInfoResponse{" +
                "getLaunchNoticeInfoResponseList=" + getLaunchNoticeInfoResponseList +
                ", launch_notice_list_version='" + launch_notice_list_version + '\'' +
                ", getAppVersionInfoResponse=" + getAppVersionInfoResponse +
                ", getAppConfigResponse=" + getAppConfigResponse +
                '}';
    }




}
