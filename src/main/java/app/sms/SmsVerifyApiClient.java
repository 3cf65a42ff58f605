/*
 * Builds one Retrofit service for a verification endpoint and hands it out through static
 * accessors. Each call passes through three interceptors in this order. A logging interceptor
 * copies URLs, JSON bodies and exception lines into LogDataManager. RequestInterceptor signs and
 * stamps the request and turns an error-bearing 200 into an IOException. TechTraceInterceptor
 * reports failed calls through StatisticUtils when debug flags are on. RequestCallback then sends
 * a 200 with a body to handleSuccess and anything else to handleFailure.
 */
package app.sms;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.renmeto.videochat.app.VerifyEndpointServiceV1;
import com.renmeto.videochat.app.data.LogData;
import com.renmeto.videochat.app.data.response.ErrorResponse;
import com.renmeto.videochat.app.data.response.VerifyCodeResultResponse;
import com.renmeto.videochat.app.util.network.BasicNameValuePair;
import com.renmeto.videochat.app.util.network.SecureUtil;

import app.util.StatisticUtils;
import app.util.DebugFlags;
import app.util.StringUtils;
import app.util.LogDataManager;
import app.util.TimeUtils;
import app.util.DeviceUtils;
import app.util.GsonUtils;

import app.config4.BooleanConstants;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.GzipSink;
import okio.GzipSource;
import okio.Okio;

/**
 * Singleton: the private constructor runs once, from the static block, so every caller of
 * getService shares one Retrofit instance and one interceptor chain.
 */
public class SmsVerifyApiClient {
    private static final Logger logger = LoggerFactory.getLogger("SmsVerifyApiClient");

    /**
     * Both are fixed at class load; RequestInterceptor reads appId on every request, as a header
     * and as a signed field.
     */
    private static final String appId;
    private static final String baseUrl;

    private static final SmsVerifyApiClient INSTANCE;

    static {
        // isSandBox picks appId and the fallback base URL together, so the two built-in values
        // match; a system property still overrides the URL alone.
        Boolean isSandBox = BooleanConstants.FALSE_VALUE;
        appId = isSandBox ? "YOUR_SANDBOX_APP_ID" : "YOUR_APP_ID";
        // The service's base URL is a setting (videochat.verify.url, else the API's own URL).
        baseUrl = System.getProperty("videochat.verify.url", System.getProperty("videochat.api.url",
                isSandBox ? "https://sandbox.verify-api.example" : "https://verify-api.example"));
        // Created after appId and baseUrl are assigned, because the constructor passes baseUrl to
        // Retrofit; placed above them, Retrofit would receive a null URL.
        INSTANCE = new SmsVerifyApiClient();
    }

    private final VerifyEndpointServiceV1 service;
    private OkHttpClient client;
    /**
     * Builds the base client on first call, with a 10 s connect timeout and 30 s write and read
     * timeouts; the constructor is its only caller.
     */
    private OkHttpClient getClient(){
        if (client==null){
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(10, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            client = builder.build();
        }
        return client;
    }
    public static VerifyEndpointServiceV1 getService() {
        return getInstance().service;
    }

    public static SmsVerifyApiClient getInstance() {
        return INSTANCE;
    }

    private SmsVerifyApiClient() {

        HttpLoggingInterceptor loggingInterceptor =  new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override public void log(@NonNull String message) {
                if (TextUtils.isEmpty(message)) return;
                if (message.startsWith("-->") && !message.contains("END")){
                    logger.debug(message);
                }
                // Empty messages have already returned above, so taking the first character cannot
                // fail; that character decides whether the line is a JSON body.
                String c = message.substring(0, 1);
                if ("{".equals(c) || "[".equals(c)){
                    logger.debug(message);
                    LogData logData = new LogData(System.currentTimeMillis(),"HTTP Response Success","Response Success = " + message,2);
                    LogDataManager.getInstance().save(logData);
                    return;
                }
                if (message.contains("http://") || message.contains("https://")){
                    logger.debug(message);
                    LogData logData = new LogData(System.currentTimeMillis(),"HTTP Request","Request URL = " + message,2);
                    LogDataManager.getInstance().save(logData);
                }else if (message.contains("Exception")){
                    logger.debug(message);
                    LogData logData = new LogData(System.currentTimeMillis(),"HTTP Response Failed","Response Failed = " + message,2);
                    LogDataManager.getInstance().save(logData);
                }
            }
        });
        // At NONE the interceptor emits no lines, so nothing reaches the filter above or
        // LogDataManager.
        if (BooleanConstants.DEFAULT_VALUE) loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        else loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);


        RequestInterceptor requestInterceptor = new RequestInterceptor();

        // newBuilder shares the base client's connection pool and dispatcher; the timeouts set
        // next replace the base values, so the service client uses 10 s for all three.
        OkHttpClient.Builder builder = getClient().newBuilder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        // Application interceptors run in the order they are added. Logging therefore sees the
        // unsigned request, and it sees the response only after the other two return. An
        // IOException thrown by checkError appears to it as an HTTP FAILED line containing
        // Exception, which is saved as a failure.
        builder.addInterceptor(loggingInterceptor);
        builder.addInterceptor(requestInterceptor);
        // Added last, so it sees the signed request and the raw network response before
        // RequestInterceptor replaces the body.
        TechTraceInterceptor techTraceInterceptor = new TechTraceInterceptor();
        builder.addInterceptor(techTraceInterceptor);
        OkHttpClient client = builder.build();

        GsonConverterFactory factory = GsonConverterFactory.create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(factory)
                .client(client)
                // Callbacks touch views: they run on the main thread, as Retrofit's Android default does.
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .build();

        // Retrofit generates the implementation from the interface's annotations; getService
        // returns this object.
        service = retrofit.create(VerifyEndpointServiceV1.class);
    }

    /**
     * Base for Retrofit callbacks that folds every outcome into two hooks; subclasses implement
     * only handleSuccess and handleFailure.
     */
    public abstract static class RequestCallback<DATA> implements Callback<DATA> {

        /**
         * handleFailure runs first, so subclass handling happens before the debug log and the
         * stack trace.
         */
        @Override public void onFailure(Call<DATA> call, Throwable t) {
            handleFailure(call, t);
            if (BooleanConstants.DEFAULT_VALUE) {
                logger.debug("MonkeyRequest-other: {}", "Request url: " + call.request().url()
                        + "  Response error: ");
            }
            if (t !=null)
                t.printStackTrace();

        }

        /**
         * Only HTTP 200 with a non-null parsed body counts as success. A 201, a 500, or a null
         * body goes to onFailure with an IllegalStateException naming the response, so exactly one
         * hook runs per response.
         */
        @Override public void onResponse(Call<DATA> call, Response<DATA> response) {
            if (BooleanConstants.DEFAULT_VALUE) {
                logger.debug("MonkeyRequest",
                        "Request url: " + call.request().url() + "\nResponse: " + (response != null
                                ? response.body() : null));
            }


            if (response != null && response.code() == HttpCodes.okStatus) {
                DATA data = response.body();
                if (data != null) {
                    handleSuccess(call, data);
                    return;
                }
            }

            onFailure(call, new IllegalStateException("Invalid response: " + response));

        }

        public abstract void handleFailure(Call<DATA> call, Throwable t);

        public abstract void handleSuccess(Call<DATA> call, DATA response);

    }

    /**
     * Shared success code, read by both RequestCallback and checkError; it is a mutable static, so
     * changing it moves both checks together.
     */
    static class HttpCodes {
        static int okStatus = 200;
    }

    /**
     * Times each call and reports transport errors, unsuccessful HTTP codes and bodies that do not
     * parse to a successful VerifyCodeResultResponse.
     */
    private static class TechTraceInterceptor implements Interceptor {
        private static final Logger logger = LoggerFactory.getLogger("SmsVerifyApiClient$TechTraceInterceptor");

        @NonNull
        @Override
        public okhttp3.Response intercept(@NonNull Interceptor.Chain chain) throws IOException {

            // With debug flags off, the request passes straight through: no timing, no body
            // reading and no reports.
            if (!DebugFlags.isEnabled()) {
                return chain.proceed(chain.request());
            }
            Request request = chain.request();

            // begin and end both come from TimeUtils.getServerMillis, so duration is a difference
            // taken on one clock.
            long begin = TimeUtils.getServerMillis();
            okhttp3.Response response;
            try {
                response = chain.proceed(request);
            } catch (IOException e) {
                logger.warn("TechTraceInterceptor failed", e);
                StatisticUtils
                        .create("TECH_REQUEST_FAIL")
                        .putParam("error_desc", e.getMessage())
                        .putParam("request_parameter", readRequestBody(request.body()))
                        .putParam("request_url", request.url().toString())//url地址
                        .putParam("request_type", request.method())
                        .putParam("begin_time", String.valueOf(begin))
                        .logTrace()
                        .reportAll();
                throw e;
            }
            long end = TimeUtils.getServerMillis();
            // Stays "empty response" if readBody throws, and that text is what gets reported as
            // http_response.
            String responseJson = "empty response";
            VerifyCodeResultResponse vcResultResponse = null;
            try {
                // readBody reads from clones of the buffered bytes, so the body remains unread for
                // RequestInterceptor and Retrofit.
                responseJson = readBody(response);
                // Any parse failure is caught below and leaves vcResultResponse null, which counts
                // as a failure reported with error_type -1.
                vcResultResponse = GsonUtils.fromJson(responseJson, VerifyCodeResultResponse.class);
            } catch (Exception e) {
                logger.warn("TechTraceInterceptor failed", e);
            }

            // Reported when response.isSuccessful() is false, when no result was parsed, or when isSuccess()
            // is false. error_type is "-1" when nothing was parsed.
            if (!response.isSuccessful() || vcResultResponse == null || !vcResultResponse.isSuccess()) {
                // http_response is cut to 500 characters by ellipsize; duration is end minus
                // begin, e.g. begin 1200 and end 1450 give 250.
                StatisticUtils.create("TECH_REQUEST_FAIL")
                        .putParam("error_code", String.valueOf(response.code()))
                        .putParam("error_desc", response.message())
                        .putParam("request_parameter", readRequestBody(request.body()))
                        .putParam("error_type", vcResultResponse != null ? String.valueOf(vcResultResponse.getResultCode()) : "-1")
                        .putParam("http_response", StringUtils.ellipsize(responseJson, 500))
                        .putParam("request_url", request.url().toString())//url地址
                        .putParam("request_type", request.method())
                        .putParam("begin_time", String.valueOf(begin))
                        .putParam("duration", String.valueOf(end - begin))
                        .logTrace()
                        .reportAll();
            }
            // Returns the response untouched; the reads above only cloned its buffered bytes.
            return response;
        }

        /**
         * request(Long.MAX_VALUE) pulls the whole body into the source's buffer without consuming
         * it. A gzip Content-Encoding header makes the method inflate a clone into a new buffer
         * first. A missing body yields an empty string.
         */
        @NonNull
        private String readBody(okhttp3.Response response) throws IOException {
            ResponseBody body = response.body();
            if (body == null) return "";
            BufferedSource source = body.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.getBuffer();
            String contentEncoding = response.headers().get("Content-Encoding");
            if ("gzip".equalsIgnoreCase(contentEncoding)) {
                GzipSource gzippedResponseBody = new GzipSource(buffer.clone());
                buffer = new Buffer();
                buffer.writeAll(gzippedResponseBody);
            }
            // Reading a clone leaves the buffer's bytes in place for later readers.
            return buffer.clone().readString(StandardCharsets.UTF_8);
        }


        /**
         * Writes the request body into a scratch buffer and returns it as UTF-8 text for reports.
         * A null body gives an empty string, and an IOException gives "did not work", so write
         * errors stay out of the report path.
         */
        private String readRequestBody(RequestBody bodyObj) {
            if (bodyObj == null) return "";
            StringBuilder param;
            try {
                Buffer buffer = new Buffer();
                bodyObj.writeTo(buffer);
                param = new StringBuilder(buffer.readUtf8());
                return param.toString();
            } catch (IOException er) {
                return "did not work";
            }
        }
    }

    /**
     * Signs each outgoing request and screens 200 responses for error payloads; it sits between
     * the logging interceptor and TechTraceInterceptor.
     */
    private static class RequestInterceptor implements Interceptor {

        /**
         * Non-200 responses return here unchecked; for example, a 500 reaches
         * RequestCallback.onResponse and is routed to onFailure there. An errorCode of 0 or below
         * lets a 200 pass.
         */
        private void checkError(okhttp3.Response response, String responseBody) throws IOException {
            if (response.code() != HttpCodes.okStatus) {
                return;
            }
            ErrorResponse error = GsonUtils.fromJson(responseBody, ErrorResponse.class);
            // A 200 whose body carries a positive error code is turned into an
            // IOException.
            if (error != null && error.getErrorCode() > 0) {
                throw new IOException(error.getErrorMessage());
            }
        }

        /**
         * Returns a copy of the request with timezone, identity, timestamp and Signature headers
         * added. The signed body is the POST body as UTF-8 text or the GET encoded query; any
         * other method signs an empty string.
         */
        public Request signRequest(Request request) throws IOException {
            Request.Builder newBuilder = request.newBuilder();
            newBuilder.header("timezone",
                    String.valueOf(DeviceUtils.getTimezoneOffsetHours()));

            RequestBody bodyObj = request.body();
            String query = "";
            Buffer buffer = new Buffer();

            if (TextUtils.equals(request.method(), "POST")) {
                if (bodyObj != null) {
                    // The POST body is written out once to get its text, then replaced by a body
                    // built from that same text and content type, so the bytes sent match the text
                    // signed.
                    bodyObj.writeTo(buffer);
                    query = buffer.readUtf8();
                    newBuilder.post(RequestBody.create(bodyObj.contentType(), query));
                }
            } else if (TextUtils.equals(request.method(), "GET"))
                query = request.url().encodedQuery();

            // The signature covers body, path, method, app id, device id and timestamp
            ArrayList<BasicNameValuePair> pairs = new ArrayList<>();
            // One timestamp feeds both the signed field and the Timestamp header, so the two carry
            // the same value.
            String timeStamp = String.valueOf(TimeUtils.getServerTime());
            pairs.add(new BasicNameValuePair("body", query));
            pairs.add(new BasicNameValuePair("uri", request.url().encodedPath()));
            pairs.add(new BasicNameValuePair("method", request.method()));
            pairs.add(new BasicNameValuePair("App-ID", appId));
            pairs.add(new BasicNameValuePair("Device-ID", DeviceUtils.getDeviceId()));
            pairs.add(new BasicNameValuePair("Timestamp", timeStamp));

            // If signing throws, the error is printed and the request goes out without a Signature
            // header.
            try {
                newBuilder.header("Signature", SecureUtil.generateRequestSignature(pairs));
            } catch (Exception e) {
                e.printStackTrace();
            }

            newBuilder.header("App-ID", appId);
            newBuilder.header("Device", "android");
            newBuilder.header("Version", "2.41.0");
            newBuilder.header("Device-ID", DeviceUtils.getDeviceId());
            newBuilder.header("Timestamp", timeStamp);
            newBuilder.header("App-Lang", DeviceUtils.getSystemLanguage());

            // Compression applies only when the incoming request has a body and any
            // Content-Encoding header. The header is then forced to gzip and the body wrapped,
            // while the signature above covers the uncompressed text.
            if (request.body() != null && request.header("Content-Encoding") != null) {
                newBuilder.header("Content-Encoding", "gzip");
                newBuilder.method(request.method(), gzipBody(request.body()));
            }

            return newBuilder.build();
        }

        /**
         * Sends the signed request, reads the whole body into a string, and returns a copy
         * carrying a fresh body made from that string. If checkError throws, the IOException
         * travels up through the logging interceptor to Retrofit's onFailure.
         */
        @Override public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
            okhttp3.Response rawResponse = null;
            try {
                rawResponse = chain.proceed(signRequest(chain.request()));

                // string() reads the body to its end, so it works only once; the copy built below
                // is what Retrofit parses.
                String responseBody = rawResponse.body().string();
                checkError(rawResponse, responseBody);
                return rawResponse.newBuilder()
                        .body(ResponseBody.create(rawResponse.body()
                                .contentType(), responseBody))
                        .build();
            } finally {
                // Closing the raw response releases its connection. The returned copy does not
                // depend on it, because its body is an in-memory string.
                try {
                    if (rawResponse != null) {
                        rawResponse.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Wraps a body so that it is gzip-compressed while it is written to the network.
         */
        private RequestBody gzipBody(final RequestBody body) {
            return new RequestBody() {
                @Override public MediaType contentType() {
                    return body.contentType();
                }

                // -1 tells OkHttp the length is unknown, so no Content-Length header is sent for
                // this body.
                @Override public long contentLength() {
                    // We don't know the compressed length in advance!
                    return -1;
                }

                @Override public void writeTo(BufferedSink sink) throws IOException {
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                    body.writeTo(gzipSink);
                    // Closing writes the gzip trailer; without it, the receiver gets an incomplete
                    // gzip stream.
                    gzipSink.close();
                }
            };
        }
    }
}
