/*
 * Asks the server for its time. On a valid response with data, it feeds that time to DwhReporter
 * and to the TimeUtils offset, stores an offset-adjusted timestamp in preferences and reports a
 * TIME_SET statistic with the round trip. syncServerTime is the only public entry and tags the
 * report with its from argument. Failed calls are dropped without retry or report.
 */
package app.config;

import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.response.ServerInfoResponse;

import app.util.ApiClient2;
import app.util.PrefsManager;
import app.util.ResponseUtils;
import app.util.StatisticUtils;
import app.util.TimeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServerTimeSyncer {

  private static class ServerTimeHolder {
    private static final ServerTimeSyncer INSTANCE = new ServerTimeSyncer();
  }

  public static ServerTimeSyncer getInstance() {
    return ServerTimeHolder.INSTANCE;
  }

  private void requestServerTime(String from) {
    // Read before the request; all_through is later receive minus this value, so a call of 1000
    // and a receive of 1250 report 250.
    long callTime = TimeUtils.getServerTime();
    ApiClient2.getApiService().getServerInfo()
        .enqueue(new Callback<HttpResponse<ServerInfoResponse>>() {
          @Override
          public void onResponse(Call<HttpResponse<ServerInfoResponse>> call,
              Response<HttpResponse<ServerInfoResponse>> response) {
            if (ResponseUtils.isValidResponse(response)) {
              ServerInfoResponse data = response.body().getData();
              if (data == null) {
                return;
              }
              DwhReporter.getInstance().setServerTime(data.getServerTime());
              TimeUtils.setServerTimeOffset(data.getServerTime());
              PrefsManager.getInstance()
                  .putLong("LAST_CHECK_IN_APP_NOTIFICATION_TIME", TimeUtils.getServerMillisWithOffset());
              // Read after setServerTimeOffset, so receive already reflects the new offset while
              // callTime does not.
              long receive = TimeUtils.getServerTime();
              StatisticUtils.create("TIME_SET").putParam("all_through", String.valueOf(receive - callTime))
                  .putParam("call", String.valueOf(callTime)).putParam("response", String.valueOf(data.getServerTime()))
                  .putParam("receive", String.valueOf(receive)).putParam("from", from).reportAll();
            }
          }

          @Override
          public void onFailure(Call<HttpResponse<ServerInfoResponse>> call, Throwable t) {

          }
        });
  }

  public void syncServerTime(String from) {
    requestServerTime(from);
  }
}
