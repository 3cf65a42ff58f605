/*
 * Fetches the app's config, version and notice information from the server in one request and
 * returns it as a map keyed by "APP_CONFIG", "APP_NOTICE" and "APP_VERSION", with each value
 * holding that section as JSON. The request carries the user's token, device details, timezone and
 * any deep-link attribution strings saved in preferences. A successful reply also updates the
 * server clock offset, records the check time and clears the saved deep-link strings, so they are
 * sent only until one fetch succeeds. The notice and version getters report no data at once, so
 * callers must go through getAppInformations for those sections.
 */
package com.renmeto.videochat.app.data.source.remote;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.AppInformation;
import com.renmeto.videochat.app.data.AppNoticeInformation;
import com.renmeto.videochat.app.data.AppVersionInformation;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.GetAppInfoRequest;
import com.renmeto.videochat.app.data.response.GetAppConfigResponse;
import com.renmeto.videochat.app.data.response.GetAppInfoResponse;
import com.renmeto.videochat.app.data.response.GetAppInfoWrapperResponse;
import com.renmeto.videochat.app.data.response.GetAppNoticeInfoResponse;
import com.renmeto.videochat.app.data.response.GetAppVersionInfoResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.source.AppInformationDataSource;
import com.renmeto.videochat.app.data.source.BaseDataSource;

import app.util.PrefsManager;
import app.util.ApiClient2;
import app.util.TimeUtils;
import app.util.DeviceUtils;
import app.util.GsonUtils;
import app.util.ResponseUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.DwhReporter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppInformationRemoteDataSource implements AppInformationDataSource {
    private final static Logger logger = LoggerFactory.getLogger(AppInformationRemoteDataSource.class);

    @Override
    public void getAppInformations(@NonNull OldUser user, BaseDataSource.GetDataSourceCallback<Map<String, AppInformation>> callback) {
        GetAppInfoRequest request = new GetAppInfoRequest();
        request.setToken(user.getToken());
        request.setLanguage(DeviceUtils.getSystemLanguage());
        request.setAppVersion("2.41.0");
        request.setDeviceId(DeviceUtils.getDeviceId());
        request.setPhoneModelName(DeviceUtils.getDeviceModel());
        request.setTimezone(TimeUtils.getUtcOffsetHours());
        // The flag is sent as an int: 1 when DeviceUtils.getEnabled() is true, otherwise 0.
        request.setTalentMsg(DeviceUtils.getEnabled() ? 1 : 0);
        // Each deep-link field is set only when its stored string is non-empty, so missing
        // attribution leaves the request field unset instead of sending an empty value.
        String deepLinkSource = PrefsManager.getInstance().getString("DEEP_LINK_SOURCE");
        if (!TextUtils.isEmpty(deepLinkSource)) {
            request.setDeepLinkSource(deepLinkSource);
        }
        String paSource = PrefsManager.getInstance().getString("DEEP_LINK_PA_SOURCE");
        if (!TextUtils.isEmpty(paSource)) {
            request.setPaSource(paSource);
        }
        String campaign = PrefsManager.getInstance().getString("DEEP_LINK_CAMPAIGN");
        if (!TextUtils.isEmpty(campaign)) {
            request.setPaCampaign(campaign);
        }
        // The call is asynchronous: the method returns at once, and the callback later reaches the
        // caller through onFailure or onResponse.
        ApiClient2.getApiService().getAppInformations(request).enqueue(
                new Callback<HttpResponse<GetAppInfoWrapperResponse>>() {
                    @Override
                    public void onFailure(Call<HttpResponse<GetAppInfoWrapperResponse>> call, Throwable t) {
                        // Transport-level failures such as no connection or a timeout end here.
                        // The caller gets the same onDataNotAvailable signal as for a rejected
                        // response.
                        logger.warn("can not get appinformation from remote data source");
                        callback.onDataNotAvailable();
                    }

                    @Override
                    public void onResponse(Call<HttpResponse<GetAppInfoWrapperResponse>> call, Response<HttpResponse<GetAppInfoWrapperResponse>> response) {
                        // The success test is left to ResponseUtils.isSuccess. Any response it
                        // rejects is treated the same as a network failure.
                        if (ResponseUtils.isSuccess(response)) {
                            // The payload is nested: body, then data, then the inner app-info
                            // response that holds the three sections.
                            GetAppInfoResponse getAppInfoResponse = response.body().getData().getGetAppInfoResponse();
                            Map<String, AppInformation> map = new HashMap<>();
                            AppConfigInformation configInformation = GetAppConfigResponse.convert(getAppInfoResponse.getGetAppConfigResponse());
                            AppVersionInformation versionInformation = GetAppVersionInfoResponse.convert(getAppInfoResponse.getGetAppVersionInfoResponse());
                            AppNoticeInformation noticeInformation = GetAppNoticeInfoResponse.convert(getAppInfoResponse.getGetAppNoticeInfoResponse());
                            // Each section is stored as JSON text inside an AppInformation whose
                            // key matches the map key, so a store can keep all three as plain
                            // strings.
                            map.put("APP_CONFIG", new AppInformation("APP_CONFIG", GsonUtils.toJson(configInformation)));
                            map.put("APP_NOTICE", new AppInformation("APP_NOTICE", GsonUtils.toJson(noticeInformation)));
                            map.put("APP_VERSION", new AppInformation("APP_VERSION", GsonUtils.toJson(versionInformation)));
                            // The offset must be set before getServerMillis is read on the next
                            // line, so the stored check time uses the corrected server clock.
                            // Swapping the two lines would record a time based on the old offset.
                            TimeUtils.setServerTimeOffset(configInformation.getServerTime());
                            PrefsManager.getInstance().putLong("LAST_CHECK_IN_APP_NOTIFICATION_TIME", TimeUtils.getServerMillis());
                            // The deep-link keys are removed only on success. After a failed or
                            // rejected call they stay in preferences and are sent again on the
                            // next attempt.
                            PrefsManager.getInstance().remove("DEEP_LINK_SOURCE");
                            PrefsManager.getInstance().remove("DEEP_LINK_PA_SOURCE");
                            PrefsManager.getInstance().remove("DEEP_LINK_CAMPAIGN");
                            logger.debug("getAppInformations from remote data source {}", map);
                            logger.debug("dwh time change server :{}", configInformation.getServerTime());
                            // The reporter gets the same server time that was used for the clock
                            // offset above.
                            DwhReporter.getInstance().setServerTime(configInformation.getServerTime());
                            // The listener is called last, after the clock, the preferences and
                            // the reporter have all been updated.
                            callback.onLoaded(map);
                        } else {
                            callback.onDataNotAvailable();
                        }
                    }
                }
        );
    }

    @Override
    public void getAppNoticeInformation(@NonNull OldUser user, BaseDataSource.GetDataSourceCallback<AppNoticeInformation> callback) {
        // No request is made. The callback gets onDataNotAvailable synchronously, on the caller's
        // thread.
        logger.warn("don't support this function, please call getAppInformations()");
        callback.onDataNotAvailable();
    }

    @Override
    public void getAppVersionInformation(@NonNull OldUser user, BaseDataSource.GetDataSourceCallback<AppVersionInformation> callback) {
        logger.warn("don't support this function, please call getAppInformations()");
        callback.onDataNotAvailable();
    }

    @Override
    public void getAppConfigInformation(@NonNull OldUser user, BaseDataSource.GetDataSourceCallback<AppConfigInformation> callback) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void setAppInformation(@NonNull OldUser user, AppInformation information, BaseDataSource.SetDataSourceCallback<AppInformation> callback) {

    }

    @Override
    public void setAppInformations(@NonNull OldUser user, List<AppInformation> informationList, BaseDataSource.SetDataSourceCallback<List<AppInformation>> callback) {

    }
}
