/*
 * Preloads app info from the server and builds a per-user URL from the cached intimacy page
 * address. fetchAppInfo() first loads the current user through SessionManager, then sends a
 * GetAppInfoV2 request with that user's token and the device score. A usable response stores the
 * URL in the single shared instance and hands the RVC config to the config helper.
 * buildIntimacyUrl() reads that cached URL.
 */
package app.config;

import android.net.Uri;
import android.text.TextUtils;

import app.callback.UserCallback;

import app.util.ApiClient2;
import app.util.DeviceUtils;
import app.util.ResponseUtils;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.GetAppInfoV2Request;
import com.renmeto.videochat.app.data.response.AppInfoV2Bean;
import com.renmeto.videochat.app.data.response.GetAppInfoV2Response;
import com.renmeto.videochat.app.data.response.HttpResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 主要用于部分app信息预加载
 *
 */
public class AppInfoLoader {
    private static final Logger LOG = LoggerFactory.getLogger(AppInfoLoader.class);

    /**
     * Written by the response callback and read by buildIntimacyUrl(); it stays null until a
     * response with app info arrives, and an empty value from the server keeps the builder in its
     * fetch branch.
     */
    private String intimacyUrl;

    /**
     * The holder's class initialization runs once, on the first getInstance() call, and creates
     * the instance there.
     */
    private static class InstanceHolder{
        public static AppInfoLoader instance = new AppInfoLoader();
    }

    public static AppInfoLoader getInstance(){
        return InstanceHolder.instance;
    }

    /**
     * Until a fetch has filled the URL, callers get "" and must ask again later; each call made
     * while the URL is still empty starts another fetch.
     */
    public String buildIntimacyUrl(String source, String targetUid) {
        if(TextUtils.isEmpty(intimacyUrl)){
            fetchAppInfo();
            return "";
        }
        // The five parameters follow any query the stored URL already has; for example, source
        // "chat" and target "42" give ...?lang=..&token=..&target_uid=42&immersive=2&source=chat.
        return Uri.parse(intimacyUrl).buildUpon()
                .appendQueryParameter("lang", DeviceUtils.getSystemLanguage())
                .appendQueryParameter("token", SessionManager.getInstance().getStoredToken())
                .appendQueryParameter("target_uid", targetUid)
                .appendQueryParameter("immersive", "2")
                .appendQueryParameter("source", source)
                .toString();
    }

    public void fetchAppInfo() {
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase(){
            @Override
            public void onUserLoaded(OldUser oldUser) {
                GetAppInfoV2Request getAppInfoV2Request = new GetAppInfoV2Request();
                getAppInfoV2Request.setToken(oldUser.getToken());
                getAppInfoV2Request.setPhoneScore(AgoraConfigHelper.INSTANCE.getDeviceScore());
                LOG.info("getAppInfoV2 " + getAppInfoV2Request.phoneScore);
                ApiClient2.getApiService().getAppInfoV2(getAppInfoV2Request).enqueue(new Callback<HttpResponse<GetAppInfoV2Response>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<GetAppInfoV2Response>> call, Response<HttpResponse<GetAppInfoV2Response>> response) {
                        // Each early return leaves intimacyUrl and the RVC config unchanged, so a
                        // failed or partial response keeps the earlier values.
                        if(!ResponseUtils.isSuccessful(response)){
                            return;
                        }

                        if(response.body().getData() == null){
                            return;
                        }

                        if(response.body().getData().getAppInfo() == null){
                            return;
                        }

                        AppInfoV2Bean appInfo = response.body().getData().getAppInfo();
                        intimacyUrl = appInfo.getIntimacyUrl();
                        //RVC配置
                        AgoraConfigHelper.INSTANCE.setRvcConfig(appInfo.getRvcConfig());
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<GetAppInfoV2Response>> call, Throwable t) {
                        LOG.warn("can not get appinformation from remote data source");
                    }
                });
            }
        });
    }
}
