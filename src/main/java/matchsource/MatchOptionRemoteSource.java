/*
 * Loads and saves match options against the backend over Retrofit, answering through the
 * data-source callbacks once each call completes. getOptions turns the online part of the response
 * into a single map entry keyed ONLINE_OPTION and stamped with the user's uid. saveOptions picks
 * that entry out of a list and sends it through updateOption, while the other options are passed
 * back as they are. Both requests carry the user's token, and transport failures and unsuccessful
 * replies both end in the callback's failure branch instead of an exception.
 */
package matchsource;

import androidx.annotation.NonNull;

import app.util.ApiClient2;
import app.util.ResponseUtils;

import com.renmeto.videochat.app.data.NewMatchOption;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.OnlineOption;
import com.renmeto.videochat.app.data.request.BaseRequest;
import com.renmeto.videochat.app.data.response.BaseResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.source.BaseDataSource;
import com.renmeto.videochat.app.mvp.rvc.entry.req.SetOnlineOptionRequest;
import com.renmeto.videochat.app.mvp.rvc.entry.resp.GetNewMatchOptionsResponse;
import com.renmeto.videochat.app.mvp.rvc.entry.resp.GetOnlineOptionsResponse;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Match options kept by the backend (MatchOptions/get, MatchOptions/Online/set). */
public class MatchOptionRemoteSource {

    /**
     * Key of the online option in the loaded map and the name saveOptions looks for; the
     * comparison is case-sensitive.
     */
    private static final String ONLINE_OPTION = "ONLINE_OPTION";

    public void getOptions(@NonNull OldUser user,
                           BaseDataSource.GetDataSourceCallback<Map<String, NewMatchOption>> callback) {
        BaseRequest request = new BaseRequest();
        request.setToken(user.getToken());
        ApiClient2.getApiService().getNewMatchOptions(request).enqueue(new Callback<HttpResponse<GetNewMatchOptionsResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<GetNewMatchOptionsResponse>> call,
                                   Response<HttpResponse<GetNewMatchOptionsResponse>> response) {
                // The body is read only after ResponseUtils.isSuccess passes; a failed reply,
                // missing data or missing online options all become onDataNotAvailable.
                GetOnlineOptionsResponse online = ResponseUtils.isSuccess(response) && response.body().getData() != null
                        ? response.body().getData().getOnlineOptionsResponse() : null;
                if (online == null) {
                    callback.onDataNotAvailable();
                    return;
                }
                // The online part is converted to an OnlineOption and then to a NewMatchOption,
                // which gets the uid the same way the local rows do.
                NewMatchOption option = GetOnlineOptionsResponse.convert(online).getNewMatchOption();
                option.setCurrentUserId(user.getUid());
                // The result map is immutable and holds exactly one entry.
                callback.onLoaded(Collections.singletonMap(ONLINE_OPTION, option));
            }

            @Override
            public void onFailure(Call<HttpResponse<GetNewMatchOptionsResponse>> call, Throwable t) {
                callback.onDataNotAvailable();
            }
        });
    }

    /** Only the online option is kept by the backend; the others are accepted as they are. */
    public void saveOptions(@NonNull OldUser user, List<NewMatchOption> options,
                            BaseDataSource.SetDataSourceCallback<List<NewMatchOption>> callback) {
        NewMatchOption online = null;
        // If several options carry the name, the last one is sent; for [A, ONLINE_OPTION, B] only
        // the middle one goes to the backend.
        for (NewMatchOption option : options) {
            if (ONLINE_OPTION.equals(option.getOptionName())) {
                online = option;
            }
        }
        // With no online option nothing is sent and the callback gets the list right away, on the
        // calling thread.
        if (online == null) {
            callback.onUpdated(options);
            return;
        }
        updateOption(user, online, new BaseDataSource.SetDataSourceCallback<NewMatchOption>() {
            @Override
            public void onUpdated(@NonNull NewMatchOption option) {
                // On success the whole input list is reported, not only the saved option.
                callback.onUpdated(options);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    public void updateOption(@NonNull OldUser user, NewMatchOption option,
                             BaseDataSource.SetDataSourceCallback<NewMatchOption> callback) {
        // Only the gender, region list and location of the converted option go into the request
        // body.
        OnlineOption onlineOption = OnlineOption.convert(option);
        SetOnlineOptionRequest.SetOnlineOptiion body = new SetOnlineOptionRequest.SetOnlineOptiion();
        body.setGender(onlineOption.getGender());
        body.setRegionList(onlineOption.getRegionList());
        body.setLocation(onlineOption.getLocation());
        SetOnlineOptionRequest request = new SetOnlineOptionRequest();
        request.setToken(user.getToken());
        request.setSetOnlineOptiion(body);
        ApiClient2.getApiService().setOnlineOption(request).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                // A reply that fails ResponseUtils.isSuccess is reported as an error, the same as
                // a transport failure.
                if (ResponseUtils.isSuccess(response)) {
                    callback.onUpdated(option);
                } else {
                    callback.onError();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                callback.onError();
            }
        });
    }
}
