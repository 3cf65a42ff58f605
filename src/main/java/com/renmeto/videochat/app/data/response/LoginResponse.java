/*
 * Besides the raw fields, two methods turn nested responses into app-level objects.
 * getAppInformations converts the config, notice and version parts of app_info through their own
 * convert methods. getCurrentUser converts the embedded user response and copies the
 * new-registration flag onto the result. Both dereference nested objects without checks, so they
 * expect "app_info" and "user" to be present.
 */
package com.renmeto.videochat.app.data.response;

import com.renmeto.videochat.app.data.AppInformation;
import com.renmeto.videochat.app.data.OldUser;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Login result: completion state and missing info, app info, the user, whether this is a new
 * registration, reasons for rejected fields, and the renmeto icon and name.
 */
public class LoginResponse {
    @SerializedName("is_complete")
    private boolean isComplete;

    /**
     * Missing profile items named by the server; null when the key is absent, not an empty list.
     */
    @SerializedName("incomplete_info")
    private List<String> incompleteInfo;

    @SerializedName("app_info")
    private GetAppInfoResponse getAppInfoResponse;

    @SerializedName("user")
    private GetCurrentUserV4Response getCurrentUserResponse;

    @SerializedName("is_new_registration")
    private boolean isNewRegistration;

    /**
     * Same structure as a standalone InvalidParamResponse, nested under "invalid_values".
     */
    @SerializedName("invalid_values")
    private InvalidParamResponse mInvalidParamResponse;

    @SerializedName("renmeto_icon")
    private String icon;

    @SerializedName("renmeto_name")
    private String mFirstName;

    public boolean isComplete() {
        return isComplete;
    }

    public List<String> getIncompleteInfo() {
        return incompleteInfo;
    }

    public GetAppInfoResponse getGetAppInfoResponse() {
        return getAppInfoResponse;
    }

    public GetCurrentUserV4Response getGetCurrentUserResponse() {
        return getCurrentUserResponse;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isNewRegistration() {
        return isNewRegistration;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public String getmFirstName() {
        return mFirstName;
    }

    public void setmFirstName(String mFirstName) {
        this.mFirstName = mFirstName;
    }

    public InvalidParamResponse getInvalidParamResponse() {
        return mInvalidParamResponse;
    }

    /**
     * Prints completion, app info, user and registration flag only; incomplete info, invalid
     * values, icon and name are left out.
     */
    @Override
    public String toString() {
        return "FacebookLoginResponse{" +
                "isComplete=" + isComplete +
                ", getAppInfoResponse=" + getAppInfoResponse +
                ", getCurrentUserResponse=" + getCurrentUserResponse +
                ", isNewRegistration=" + isNewRegistration +
                '}';
    }

    /**
     * Always returns three entries in a fixed order: config, notice, version. If app_info was
     * missing, this throws NullPointerException.
     */
    public List<AppInformation> getAppInformations() {
        List<AppInformation> appInformations = new ArrayList<>();
        GetAppInfoResponse getAppInfoResponse = getGetAppInfoResponse();
        appInformations.add(
                GetAppConfigResponse.convert(getAppInfoResponse.getGetAppConfigResponse())
                        .getAppInformation());
        appInformations.add(
                GetAppNoticeInfoResponse
                        .convert(getAppInfoResponse.getGetAppNoticeInfoResponse())
                        .getAppInformation());
        appInformations.add(
                GetAppVersionInfoResponse
                        .convert(getAppInfoResponse.getGetAppVersionInfoResponse())
                        .getAppInformation());
        return appInformations;
    }

    /**
     * toOldUser does not get the registration flag, so it is copied here; callers reading
     * isNewRegistration on the OldUser depend on this step.
     */
    public OldUser getCurrentUser() {
        OldUser oldUser = getGetCurrentUserResponse().toOldUser();
        oldUser.setNewRegistration(isNewRegistration());
        return oldUser;
    }

}
