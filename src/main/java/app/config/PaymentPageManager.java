/*
 * Lazily created singleton that fetches a payment config (a method and a url) from the backend
 * and, when the method is "web", opens a web payment page. isWebReady answers whether that page
 * can be used and, when the config is missing, posts refreshTask to the main thread to fetch it.
 * The requesting flag blocks overlapping fetches and is cleared by either callback. pendingPayInfo
 * keeps the PayInfo of the last opened page until clearPayInfo, so the result handler can read it
 * through getPayInfo.
 */
package app.config;

import android.app.Activity;
import android.text.TextUtils;

import app.util.ApiClient2;
import app.util.DeviceUtils;
import app.util.MainThread;
import app.util.Navigator;
import app.util.PermissionUtils;
import app.util.ResponseUtils;
import app.util.TimeUtils;

import com.renmeto.videochat.app.data.BackendStoreParamsBean;
import com.renmeto.videochat.app.data.PayInfo;
import com.renmeto.videochat.app.data.request.FestivalConfigRequest;
import com.renmeto.videochat.app.data.response.FestivalConfigResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.lite.R;
import com.google.gson.Gson;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentPageManager {

    /**
     * A single Runnable instance is reused so removeCallbacks can cancel a post made earlier.
     */
    Runnable refreshTask = this::refresh;

    private String url;
    private String method;
    private long lastFetchTime;
    private String nationCode;
    /**
     * Set when a fetch starts; cleared by the response and failure callbacks and by setNationCode.
     */
    private boolean requesting;
    PayInfo pendingPayInfo;


    private void fetchFestivalConfig() {
        // While a fetch is in flight, further refreshes return at once instead of sending a second
        // request.
        if (this.requesting) {
            return;
        }
        this.requesting = true;
        String simCode = DeviceUtils.getSimCountry();
        int timeZoneOffset = TimeUtils.getUtcOffsetHours();
        String countryCode = DeviceUtils.getCountryCode();
        FestivalConfigRequest request = new FestivalConfigRequest();
        if (!TextUtils.isEmpty(countryCode)) {
            // Locale.ENGLISH keeps upper-casing independent of the device locale.
            request.setLocaleCode(countryCode.toUpperCase(Locale.ENGLISH));
        }
        request.setTimezone(timeZoneOffset);
        if (!TextUtils.isEmpty(simCode)) {
            request.setSimCode(simCode.toUpperCase(Locale.ENGLISH));
        }
        // The nation code is sent only once setNationCode has supplied one.
        if (!TextUtils.isEmpty(nationCode)) {
            request.setNationCode(nationCode.toUpperCase(Locale.ENGLISH));
        }
        request.setToken(SessionManager.getInstance().getStoredToken());
        sendFestivalRequest(request);
    }



    /**
     * Returns false without opening anything when isWebReady is false; otherwise stores payInfo,
     * opens the page and returns true.
     */
    public boolean openPaymentPage(Activity activity, PayInfo payInfo) {
        if (!isWebReady()) {
            return false;
        }
        this.pendingPayInfo = payInfo;
        String token = SessionManager.getInstance().getStoredToken();
        String language = DeviceUtils.getLanguageCode();
        // With url U, token T, language L and product P this gives U?token=T&lang=L&product_id=P.
        String paymentUrl = this.url+ "?token=" + token + "&lang=" + language
                + "&product_id=" + payInfo.getProductId();
        // Each null string field in the source parameters becomes an empty value, so a parameter
        // such as from= is sent empty; the redeem flag is written as true or false.
        if (!TextUtils.isEmpty(payInfo.getBackendStoreSourceParams())) {
            Gson gson = new Gson();
            BackendStoreParamsBean backendStoreParamsBean =
                    gson.fromJson(payInfo.getBackendStoreSourceParams(), BackendStoreParamsBean.class);
            String from = backendStoreParamsBean.getFrom() == null ? "" : backendStoreParamsBean.getFrom();
            String storeType  = backendStoreParamsBean.getStore_type() == null ? "" : backendStoreParamsBean.getStore_type();
            String roomType = backendStoreParamsBean.getRoom_type() == null ? "" : backendStoreParamsBean.getRoom_type();
            String rechargeReason = backendStoreParamsBean.getRecharge_reason() == null ? "" : backendStoreParamsBean.getRecharge_reason();
            String convoId = backendStoreParamsBean.getConvo_id() == null ? "" : backendStoreParamsBean.getConvo_id();
            boolean isRedeemPopUp = backendStoreParamsBean.isIs_redeem_popup();
            paymentUrl = paymentUrl + "&from=" + from
                    + "&store_type=" + storeType + "&room_type=" + roomType
                    + "&recharge_reason=" + rechargeReason + "&is_redeem_popup=" + isRedeemPopUp
                    + "&convo_id=" + convoId;
        }
        String price = payInfo.getPrice();

        // The same price fills both price and totalprice.
        String eventParams = "&price=" + price + "&totalprice=" + price + "&gemcount=" + payInfo.getGemcount();
        // The page opens for a result under request code 133, so the outcome returns to the
        // activity's result handler.
        Navigator.openWebViewForResult(activity, paymentUrl + eventParams, "", 133,
                true);
        activity.overridePendingTransition(R.anim.fade_in_300, R.anim.fade_out_300);
        return true;
    }


    public boolean isWebReady() {

        // Both method and url must be non-empty before the method is checked.
        boolean ready = !TextUtils.isEmpty(this.method) && !TextUtils.isEmpty(this.url);
        if (!ready) {
            if (!this.requesting) {
                // Removing before posting keeps at most one refresh queued, however often this is
                // called.
                MainThread.getHandler().removeCallbacks(this.refreshTask);
                MainThread.post(this.refreshTask);
            }
            return false;
        }

        // A loaded config whose method is not "web" returns false without starting another fetch.
        return TextUtils.equals(this. method, "web");
    }

    /**
     * With location permission the fetch is delayed 10000 ms, otherwise it is posted at once;
     * earlier posts are not removed here.
     */
    public void scheduleRefresh(){
        if (PermissionUtils.hasLocationPermission()) {
            MainThread.postDelayed(this.refreshTask, 10000L);
        } else {
            MainThread.post(this.refreshTask);
        }
    }

    /**
     * Clearing requesting lets a new fetch carrying the nation code go out even while an earlier
     * request is still in flight.
     */
    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
        this.requesting = false;
        MainThread.getHandler().removeCallbacks(this.refreshTask);
        MainThread.post(this.refreshTask);
    }

    private PaymentPageManager() {

    }

    private void sendFestivalRequest(FestivalConfigRequest request) {
        ApiClient2.getApiService().getFestivalConfig(request).enqueue(new Callback<HttpResponse<FestivalConfigResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<FestivalConfigResponse>> call, Response<HttpResponse<FestivalConfigResponse>> response) {
                // requesting is cleared before the success check, so an unsuccessful response also
                // allows a retry.
                PaymentPageManager.this.requesting = false;
                if (ResponseUtils.isSuccess(response)) {
                    // method and url change only on success; a failed fetch keeps the previous
                    // values.
                    FestivalConfigResponse data = response.body().getData();
                    PaymentPageManager.this.method = data.getMethod();
                    PaymentPageManager.this.url = data.getUrl();
                    PaymentPageManager.this.lastFetchTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<FestivalConfigResponse>> call, Throwable t) {
                PaymentPageManager.this.requesting = false;
            }
        });
    }

    public static final PaymentPageManager getInstance() {
        return PaymentPageManager.Holder.instance;
    }

    /**
     * Class initialisation creates the instance on the first getInstance call and guarantees there
     * is only one.
     */
    private static class Holder {
        private final static PaymentPageManager instance = new PaymentPageManager();
    }


    private void refresh() {
        fetchFestivalConfig();
    }

    public PayInfo getPayInfo() {
        return pendingPayInfo;
    }

    /**
     * Removes only a queued refresh; a request already sent still completes and updates the
     * config.
     */
    public void cancelRefresh() {
        MainThread.getHandler().removeCallbacks(this.refreshTask);
    }

    /**
     * After this, getPayInfo returns null until the next openPaymentPage.
     */
    public void clearPayInfo() {
        pendingPayInfo = null;
    }
}
