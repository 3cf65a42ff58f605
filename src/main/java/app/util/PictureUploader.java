/*
 * Moves image files to and from the network through one lazily built OkHttpClient: multipart form
 * POST uploads to server-issued URLs with signed form fields, plain GET downloads, and a two-step
 * room screenshot flow that first asks the API for an upload target. Callback threads differ by
 * method: downloadFile and uploadWithFormData call back on OkHttp's worker thread, while
 * uploadPictureMapAsync, uploadPictureMap and uploadProfilePicture post results through
 * MainThread. uploadPictureCompressed may detour through CompressAndUploadThread and
 * CompressResultRunnable, which end in uploadProfilePicture. On a successful upload the open
 * Response goes to UploadCallback.onSuccess; failed responses are closed first.
 */
package app.util;

import com.renmeto.videochat.app.data.request.GetRoomScreenshotRequest;
import com.renmeto.videochat.app.data.response.GetIMResponse;
import com.renmeto.videochat.app.data.response.GetProfilePicturesResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.response.NewGetMonitoringUploadResponse;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Callback;

import app.config.SessionManager;
import app.net.OkHttpConfigurer;

public class PictureUploader {

  private static final Logger logger = LoggerFactory.getLogger(PictureUploader.class);
  private static final MediaType IMAGE_JPEG = MediaType.get("image/jpeg");
  private static final MediaType TEXT_PLAIN = MediaType.get("text/plain");

  /**
   * Shared client created on first use by getHttpClient; every upload and download below goes
   * through it.
   */
  private static OkHttpClient httpClient;

  public static void uploadRoomScreenshot(final File file, String roomId, long targetUid,
      int screenCutDuration) {
    // Step one asks the API, using the stored session token, for an upload target describing the
    // room, the matched uid and the screenshot second.
    GetRoomScreenshotRequest roomScreenshotRequest = new GetRoomScreenshotRequest();
    roomScreenshotRequest.setToken(SessionManager.getInstance().getStoredToken());
    roomScreenshotRequest.setRoomId(roomId);
    roomScreenshotRequest.setMatchedUid(targetUid);
    roomScreenshotRequest.setScreenshotSecond(screenCutDuration);
    logger.debug(
        "newScreenShot onTakeRoomGapScreenshot --> start uploadRoomScreenshot:{}  roomId:{}  targetUid:{}",
        screenCutDuration, roomId, targetUid);
    ApiClient2.getApiService().getRoomScreenshotRequest(roomScreenshotRequest)
        .enqueue(new Callback<HttpResponse<NewGetMonitoringUploadResponse>>() {
          @Override
          public void onResponse(
              Call<HttpResponse<NewGetMonitoringUploadResponse>> call,
              retrofit2.Response<HttpResponse<NewGetMonitoringUploadResponse>> response) {
            // Step two uploads the file to the returned URL and form fields; the file is deleted
            // in every branch, whether the API call or the upload succeeds or fails.
            if (ResponseUtils.isSuccessful(response)) {
              NewGetMonitoringUploadResponse body = response.body().getData();
              PictureUploader.uploadPictureMapAsync(body.getUploadRequest().getUrl(), file,
                  body.getUploadRequest().getFormData(), new PictureUploader.UploadCallback() {
                    @Override
                    public void onSuccess(Response response) {
                      CacheUtils.deleteRecursively(file);
                    }

                    @Override
                    public void onFailure() {
                      CacheUtils.deleteRecursively(file);
                    }
                  });
            } else {
              CacheUtils.deleteRecursively(file);
            }
          }

          @Override
          public void onFailure(Call<HttpResponse<NewGetMonitoringUploadResponse>> call,
              Throwable t) {
            CacheUtils.deleteRecursively(file);
          }
        });
  }

  /**
   * Streams the response body straight into the file; both callbacks fire on OkHttp's worker
   * thread, not the main thread.
   */
  public static void downloadFile(String url, File file, DownloadCallback callback) {
    Request request = new Request.Builder().url(url).build();
    // 异步请求
    getHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
      @Override
      public void onFailure(okhttp3.Call call, IOException e) {
        callback.onFailure();
      }

      @Override
      public void onResponse(okhttp3.Call call, Response response) {
        //下载文件
        if (response.isSuccessful()) {
          // The response is closed in finally whether writing succeeds or throws; onSuccess runs
          // only after the whole body is written and the sink closed.
          try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            //下载写入到文件
            sink.writeAll(response.body().source());
            sink.close();

            callback.onSuccess();
            logger.debug("download success at path:{}", file.getPath());
          } catch (Exception e) {
            callback.onFailure();
            logger.debug("download failed at path:{}", file.getPath());
          } finally {
            response.close();
          }
        } else {
          // A non-2xx response is closed without reading its body before failure is reported.
          response.close();
          callback.onFailure();
        }
      }
    });
  }

  /**
   * Both methods are called from OkHttp's worker thread.
   */
  public interface DownloadCallback {

    void onSuccess();

    void onFailure();
  }

  /**
   * Built once with 10 s connect and read timeouts and a longer 30 s write timeout for upload
   * bodies; OkHttpConfigurer runs after the timeouts are set, so it can change them before build.
   */
  private static OkHttpClient getHttpClient() {
    if (httpClient == null) {
      OkHttpClient.Builder builder = new OkHttpClient.Builder()
          .connectTimeout(10L, TimeUnit.SECONDS)
          .readTimeout(10L, TimeUnit.SECONDS)
          .writeTimeout(30L, TimeUnit.SECONDS);

      OkHttpConfigurer.configure(builder);

      httpClient = builder.build();
    }

    return httpClient;
  }

  public static void uploadPictureIfExists(String url, File file,
      GetIMResponse.UploadRequest.FormData formData, UploadCallback callback) {
    // A null or missing file makes this a no-op: the callback is never called.
    if (file != null && file.exists()) {
      uploadWithFormData(url, file, formData, callback);
    }
  }

  /**
   * Builds the multipart body from the chat upload form fields in a fixed order, with the JPEG
   * file as the final part.
   */
  private static void uploadWithFormData(String url, File file,
      GetIMResponse.UploadRequest.FormData formData, UploadCallback callback) {
    OkHttpClient httpClient = getHttpClient();

    logger.debug("uploadPicture url:{} formData:{}, file:{}", url + "/" + formData.getKey(),
        formData, file.getName());

    // The file part comes after every signed field, because S3-style form POSTs read the policy
    // fields before the file content.
    RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("acl", formData.getAcl())
        .addFormDataPart("key", formData.getKey())
        .addFormDataPart("X-Amz-Credential", formData.getxAmzCredential())
        .addFormDataPart("X-Amz-Algorithm", formData.getxAmzAlgorithm())
        .addFormDataPart("X-Amz-Date", formData.getxAmzDate())
        .addFormDataPart("Policy", formData.getPolicy())
        .addFormDataPart("X-Amz-Signature", formData.getxAmzSignature())
        .addFormDataPart("Content-Type", formData.getContentType())
        .addFormDataPart("x-amz-meta-type", formData.getXamzmetatype())
        .addFormDataPart("x-amz-meta-is_monkey", formData.getXamzmetaisMonkey())
        .addFormDataPart("x-amz-meta-from_uid", formData.getXamzmetafromUid())
        .addFormDataPart("x-amz-meta-target_uid", formData.getXamzmetatargetUid())
        .addFormDataPart("x-amz-meta-conv_id", formData.getXamzmetaconvId())
        .addFormDataPart("file", file.getName(), RequestBody.create(IMAGE_JPEG, file))
        .build();

    Request request = new Request.Builder().url(url).post(requestBody).build();

    // Callbacks here run on OkHttp's worker thread, so a caller that touches UI must switch
    // threads itself.
    httpClient.newCall(request).enqueue(new okhttp3.Callback() {
      @Override
      public void onFailure(okhttp3.Call call, IOException e) {
        logger.debug("uploadPicture fail:{}", e.toString());
        callback.onFailure();
      }

      @Override
      public void onResponse(okhttp3.Call call, Response response) throws IOException {
        // A successful response is handed on unclosed so the callback can read it, which leaves
        // closing it to the callback.
        if (response.isSuccessful()) {
          logger.debug("uploadPicture success:{}", response);
          callback.onSuccess(response);
        } else {
          logger.debug("uploadPicture api fail:{}", response);
          response.close();
          callback.onFailure();
        }
      }
    });
  }

  /**
   * Results are posted to the UI thread through MainThread; callback must not be null.
   */
  public static void uploadPictureMapAsync(String url, File file,
      Map<String, String> formData, UploadCallback callback) {
    logger.debug("uploadPicture url:{} formData:{}, file:{}", (url + "/" + formData.get("key")),
        formData, file.getName());
    OkHttpClient httpClient = getHttpClient();
    // Form fields are added in the map's iteration order, so only an order-keeping map preserves
    // the server's field order; null entries are skipped.
    MultipartBody.Builder multipartBodyBuilder =
        new MultipartBody.Builder().setType(MultipartBody.FORM);
    for (Map.Entry<String, String> entry : formData.entrySet()) {
      if (entry != null) {
        multipartBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
      }
    }
    // The file part is appended after all map entries, so it is the final form field.
    multipartBodyBuilder.addFormDataPart("file", file.getName(),
        RequestBody.create(IMAGE_JPEG, file));
    RequestBody requestBody = multipartBodyBuilder.build();
    Request request = new Request.Builder().url(url).post(requestBody).build();
    httpClient.newCall(request).enqueue(new okhttp3.Callback() {

      // Runs on the main thread via onResponse and closes the response only on failure.
      private static void handleResult(Response response, UploadCallback callback) {
        if (response.isSuccessful()) {
          logger.debug("uploadPicture success:{}", response);
          callback.onSuccess(response);
        } else {
          logger.debug("uploadPicture fail: response = {}", response);
          response.close();
          callback.onFailure();
        }
      }

      @Override
      public void onFailure(okhttp3.Call call, IOException e) {
        logger.debug("uploadPicture fail:{}", e.toString());
        // Failure is also reposted to the main thread, so both outcomes reach the callback there.
        Runnable runnable = callback::onFailure;
        MainThread.runOnMainThread(runnable);
      }

      @Override
      public void onResponse(okhttp3.Call call, Response response) throws IOException {
        Runnable runnable = () -> handleResult(response, callback);
        MainThread.runOnMainThread(runnable);
      }
    });
  }

  /**
   * Same request as uploadPictureMapAsync, but a null callback is allowed and simply drops the
   * result after the hop to the main thread.
   */
  public static void uploadPictureMap(String url, File file,
      Map<String, String> formData, UploadCallback callback) {
    OkHttpClient httpClient = getHttpClient();
    logger.debug("uploadPicture url:{} formData:{}, file:{}", (url + "/" + formData.get("key")),
        formData, file.getName());
    MultipartBody.Builder multipartBodyBuilder =
        new MultipartBody.Builder().setType(MultipartBody.FORM);
    for (Map.Entry<String, String> entry : formData.entrySet()) {
      if (entry != null) {
        multipartBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
      }
    }
    multipartBodyBuilder.addFormDataPart("file", file.getName(),
        RequestBody.create(IMAGE_JPEG, file));
    RequestBody requestBody = multipartBodyBuilder.build();
    Request request = new Request.Builder().url(url).post(requestBody).build();
    httpClient.newCall(request).enqueue(new okhttp3.Callback() {
      @Override
      public void onFailure(okhttp3.Call call, IOException e) {
        Runnable runnable = () -> {
          if (callback != null) {
            logger.debug("uploadPicture fail:{}", e.toString());
            callback.onFailure();
          }
        };
        MainThread.runOnMainThread(runnable);
      }

      @Override
      public void onResponse(okhttp3.Call call, Response response) throws IOException {
        Runnable runnable = () -> {
          if (callback == null) {
            return;
          }
          if (response.isSuccessful()) {
            logger.debug("uploadPicture success:{}", response.headers().get("Location"));
            callback.onSuccess(response);
          } else {
            logger.debug("uploadPicture response fail:{}", response);
            response.close();
            callback.onFailure();
          }
        };
        MainThread.runOnMainThread(runnable);
      }
    });
  }

  /**
   * Uploads with the profile-picture form fields, including user id metadata, in the same
   * file-last layout as uploadWithFormData, but delivers the outcome on the main thread and
   * accepts a null callback.
   */
  public static void uploadProfilePicture(String url, File file,
      GetProfilePicturesResponse.UploadRequest.FormData formData, UploadCallback callback) {
    OkHttpClient httpClient = getHttpClient();

    logger.debug("uploadPicture url:{} formData:{}, file:{}", url + "/" + formData.getKey(),
        formData, file.getName());

    RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("acl", formData.getAcl())
        .addFormDataPart("key", formData.getKey())
        .addFormDataPart("X-Amz-Credential", formData.getXAmzCredential())
        .addFormDataPart("X-Amz-Algorithm", formData.getXAmzAlgorithm())
        .addFormDataPart("X-Amz-Date", formData.getXAmzDate())
        .addFormDataPart("Policy", formData.getPolicy())
        .addFormDataPart("X-Amz-Signature", formData.getXAmzSignature())
        .addFormDataPart("Content-Type", formData.getContentType())
        .addFormDataPart("x-amz-meta-type", formData.getXamzmetatype())
        .addFormDataPart("x-amz-meta-user_id", formData.getXamzmetauserId())
        .addFormDataPart("file", file.getName(), RequestBody.create(IMAGE_JPEG, file))
        .build();

    Request request = new Request.Builder().url(url).post(requestBody).build();

    // Both outcomes are wrapped in Runnables and posted to the main thread, where the null check
    // on callback happens.
    httpClient.newCall(request).enqueue(new okhttp3.Callback() {
      @Override
      public void onFailure(okhttp3.Call call, IOException e) {
        Runnable runnable = new Runnable() {
          @Override
          public void run() {
            if (callback != null) {
              logger.debug("uploadPicture fail:{}", e.toString());
              callback.onFailure();
            }
          }
        };
        MainThread.runOnMainThread(runnable);
      }

      @Override
      public void onResponse(okhttp3.Call call, Response response) throws IOException {
        Runnable runnable = new Runnable() {
          @Override
          public void run() {
            if (callback == null) {
              return;
            }
            if (response.isSuccessful()) {
              logger.debug("uploadPicture success:{}", response.headers().get("Location"));
              callback.onSuccess(response);
            } else {
              logger.debug("uploadPicture response fail:{}", response);
              response.close();
              callback.onFailure();
            }
          }
        };
        MainThread.runOnMainThread(runnable);
      }
    });
  }

  /**
   * A missing file skips compression and goes straight to upload; a file of exactly 120000 bytes
   * also goes directly, while 120001 bytes starts a CompressAndUploadThread whose result reaches
   * uploadProfilePicture on the main thread.
   */
  public static void uploadPictureCompressed(String url,
      File file, GetProfilePicturesResponse.UploadRequest.FormData formData,
      UploadCallback callback) {
    // Files larger than 120000 bytes are compressed on a background thread first
    if (!file.exists() || file.length() <= 120000L) {
      uploadProfilePicture(url, file, formData, callback);
      return;
    }
    new CompressAndUploadThread(file, url, formData, callback).start();
  }

  /**
   * onSuccess receives the still-open Response; onFailure carries no detail about the error.
   */
  public interface UploadCallback {

    void onSuccess(Response response);

    void onFailure();
  }
}
