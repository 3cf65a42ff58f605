/*
 * Fetches the signed-in user's own profile from the server by token and turns it into an OldUser
 * for the callback. The request also carries the device's UTC offset in hours and a fixed app
 * version string. A response rejected by ResponseUtils.isSuccess and a transport failure both end
 * in onDataNotAvailable.
 */
package com.renmeto.videochat.app.data.source.remote;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.GetMyInformationRequest;
import com.renmeto.videochat.app.data.response.GetMyInformationResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.source.BaseDataSource;
import com.renmeto.videochat.app.data.source.OldUserDataSource;

import app.util.ApiClient2;
import app.util.TimeUtils;
import app.util.ResponseUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OldUserRemoteDataSource implements OldUserDataSource {
    @Override
    public void get(String token, long uid, BaseDataSource.GetDataSourceCallback<OldUser> callback) {
        GetMyInformationRequest getMyInformationRequest = new GetMyInformationRequest();
        getMyInformationRequest.setToken(token);
        getMyInformationRequest.setTimezone(TimeUtils.getUtcOffsetHours());
        getMyInformationRequest.setAppVersion("2.41.0");
        ApiClient2.getApiService().getMyInformation(getMyInformationRequest).enqueue(
                new Callback<HttpResponse<GetMyInformationResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<GetMyInformationResponse>> call, Response<HttpResponse<GetMyInformationResponse>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            // The user is unwrapped from body, then data, then user, and converted
                            // with toOldUser before being handed to the caller.
                            OldUser user = response.body().getData().getUser().toOldUser();
                            callback.onLoaded(user);
                        } else {
                            callback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<GetMyInformationResponse>> call, Throwable t) {
                        callback.onDataNotAvailable();
                    }
                }
        );
    }

    @Override
    public void set(OldUser user, BaseDataSource.SetDataSourceCallback<OldUser> callback) {

    }

    @Override
    public void refresh() {

    }
}
