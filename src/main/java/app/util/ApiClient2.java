package app.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.renmeto.videochat.app.ApiEndpointServiceV2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the backend API. The session token travels in each request's JSON
 * body (BaseRequest.token), so the client adds no auth header.
 */
public class ApiClient2 {
    private static final Logger logger = LoggerFactory.getLogger("ApiClient2");

    /** Setting that names the API's base URL, and the URL used without it. */
    private static final String BASE_URL_PROPERTY = "videochat.api.url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private static volatile ApiEndpointServiceV2 service;
    private static volatile boolean loggedIn;

    public static ApiEndpointServiceV2 getApiService() {
        if (service == null) {
            synchronized (ApiClient2.class) {
                if (service == null) {
                    service = create();
                }
            }
        }
        return service;
    }

    public static ApiEndpointServiceV2 getService() {
        return getApiService();
    }

    public static ApiEndpointServiceV2 getApi() {
        return getApiService();
    }

    /** Whether a user session is open; set on login and cleared on logout. */
    public static void setLoggedIn(boolean loggedIn) {
        logger.debug("http session logged in: {}", loggedIn);
        ApiClient2.loggedIn = loggedIn;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    private static ApiEndpointServiceV2 create() {
        HttpUrl baseUrl = HttpUrl.get(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL));
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(logger::debug);
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new SameHostInterceptor(baseUrl))
                .addInterceptor(loggingInterceptor)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                // As on a device: answers reach their callbacks on the main thread.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        logger.info("API base url {}", baseUrl);
        return retrofit.create(ApiEndpointServiceV2.class);
    }

    /**
     * A few endpoints carry an absolute URL of another host (the dev command and translator
     * services); they are sent to the API's own host instead, keeping their path.
     */
    private static final class SameHostInterceptor implements Interceptor {
        private final HttpUrl baseUrl;

        SameHostInterceptor(HttpUrl baseUrl) {
            this.baseUrl = baseUrl;
        }

        @NonNull
        @Override
        public okhttp3.Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url();
            if (url.host().equals(baseUrl.host()) && url.port() == baseUrl.port()) {
                return chain.proceed(request);
            }
            HttpUrl rewritten = url.newBuilder()
                    .scheme(baseUrl.scheme())
                    .host(baseUrl.host())
                    .port(baseUrl.port())
                    .build();
            return chain.proceed(request.newBuilder().url(rewritten).build());
        }
    }

    /** For calls whose answer nobody waits for; a failure is only logged. */
    public static class IgnoreResponseCallback<T> implements Callback<T> {
        @Override
        public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        }

        @Override
        public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
            logger.debug("ignored request failed: {}", call.request().url(), t);
        }
    }

    /** For calls whose answer and failure are both of no interest. */
    public static class IgnoreCallback<T> implements Callback<T> {
        @Override
        public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        }

        @Override
        public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        }
    }
}
