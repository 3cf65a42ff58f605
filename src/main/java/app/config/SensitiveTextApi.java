/*
 * Two static Retrofit wrappers that send a request asynchronously and report back through a
 * FetchCallback. checkSensitiveText reduces the server data to its pass flag, while sendNewMessage
 * hands the whole CheckSensitiveTextResponse to the caller. In both, a response rejected by
 * ResponseUtils.isValidResponse and a network failure each end in onError with a fixed message, so
 * HTTP details and the Throwable are not passed on.
 */
package app.config;

import com.renmeto.videochat.app.data.request.CheckSensitiveTextRequest;
import com.renmeto.videochat.app.data.request.NewMessageSendRequest;
import com.renmeto.videochat.app.data.response.CheckSensitiveTextResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;

import app.callback.FetchCallback;
import app.util.ApiClient2;
import app.util.ResponseUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SensitiveTextApi {

  public static void checkSensitiveText(CheckSensitiveTextRequest request,
      final FetchCallback<Boolean> callback) {
    ApiClient2.getApiService().checkSensitiveText(request)
        .enqueue(new Callback<HttpResponse<CheckSensitiveTextResponse>>() {
          @Override
          public void onResponse(Call<HttpResponse<CheckSensitiveTextResponse>> call,
              Response<HttpResponse<CheckSensitiveTextResponse>> response) {
            if (ResponseUtils.isValidResponse(response)) {
              CheckSensitiveTextResponse data = response.body().getData();
              // Delivers true or false from isPass; the rest of the response data is discarded.
              callback.onFetched(data.isPass());
              return;
            }
            callback.onError("checkSensitiveText no data");
          }

          @Override
          public void onFailure(Call<HttpResponse<CheckSensitiveTextResponse>> call, Throwable t) {
            callback.onError("checkSensitiveText api fail");
          }
        });
  }

  /**
   * Shares the response type and the error texts of checkSensitiveText. On success the callback
   * gets the full data object, and on any failure one of the two fixed strings.
   */
  public static void sendNewMessage(NewMessageSendRequest request, final FetchCallback<CheckSensitiveTextResponse> callback) {
    ApiClient2.getApiService().newMessageSend(request)
        .enqueue(new Callback<HttpResponse<CheckSensitiveTextResponse>>() {
          @Override
          public void onResponse(Call<HttpResponse<CheckSensitiveTextResponse>> call,
              Response<HttpResponse<CheckSensitiveTextResponse>> response) {
            if (ResponseUtils.isValidResponse(response)) {
              CheckSensitiveTextResponse data = response.body().getData();
              callback.onFetched(data);
              return;
            }
            callback.onError("checkSensitiveText no data");
          }

          @Override
          public void onFailure(Call<HttpResponse<CheckSensitiveTextResponse>> call, Throwable t) {
            callback.onError("checkSensitiveText api fail");
          }
        });
  }

}
