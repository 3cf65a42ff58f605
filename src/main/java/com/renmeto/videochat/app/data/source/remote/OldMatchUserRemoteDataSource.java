/*
 * Reads a user's match history from the server through two paginated endpoints and reports the
 * results through data-source callbacks. getMatchRoomHistoryList pages by a cursor string and
 * passes the GetMatchListResponse payload through unchanged. getMatchRoomList pages by number and
 * converts the payload into a list of MatchRoom. In both getters, a response rejected by
 * ResponseUtils.isSuccess and a failed call both end in onDataNotAvailable. The two set overloads
 * for OldMatchUser make no request and answer with onError straight away.
 */
package com.renmeto.videochat.app.data.source.remote;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.renmeto.videochat.app.data.MatchRoom;
import com.renmeto.videochat.app.data.OldMatchUser;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.GetMatchListRequest;
import com.renmeto.videochat.app.data.request.GetMatchRoomHistoryRequest;
import com.renmeto.videochat.app.data.response.GetMatchListResponse;
import com.renmeto.videochat.app.data.response.GetMatchRoomHistoryResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.source.BaseDataSource;
import com.renmeto.videochat.app.data.source.OldMatchUserDataSource;

import app.util.ApiClient2;
import app.util.ResponseUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OldMatchUserRemoteDataSource implements OldMatchUserDataSource {
    private final static Logger logger = LoggerFactory.getLogger(OldMatchUserRemoteDataSource.class);

    /**
     * A null or empty pageCursor leaves the request's cursor unset, so the request carries only
     * the token. Otherwise the given cursor is sent as is.
     */
    public void getMatchRoomHistoryList(OldUser user, String pageCursor, BaseDataSource.GetDataSourceCallback<GetMatchListResponse> callback) {
        GetMatchListRequest request = new GetMatchListRequest();
        request.setToken(user.getToken());
        if(!TextUtils.isEmpty(pageCursor)) {
            request.setPageCursor(pageCursor);
        }
        ApiClient2.getApiService().getMatchList(request).enqueue(new Callback<HttpResponse<GetMatchListResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<GetMatchListResponse>> call, Response<HttpResponse<GetMatchListResponse>> response) {
                if (ResponseUtils.isSuccess(response)) {
                    // The whole Retrofit Response object is logged here, not only its payload.
                    logger.debug("getMatchRoomHistoryList remote:{}", response);
                    // Unlike getMatchRoomList, the payload is handed to the caller without
                    // conversion, so callers work with the response type directly.
                    GetMatchListResponse model = response.body().getData();
                    callback.onLoaded(model);
                } else {
                    logger.debug("getMatchRoomHistoryList no data");
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<GetMatchListResponse>> call, Throwable t) {
                logger.debug("getMatchRoomHistoryList fail:{}", t);
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void getMatchRoomList(OldUser user, int page, BaseDataSource.GetDataSourceCallback<List<MatchRoom>> callback) {
        GetMatchRoomHistoryRequest getMatchRoomHistoryRequest = new GetMatchRoomHistoryRequest();
        getMatchRoomHistoryRequest.setToken(user.getToken());
        // The page number is passed through without a range check, so the server decides what an
        // out-of-range page returns.
        getMatchRoomHistoryRequest.setPage(page);
        ApiClient2.getApiService().getMatchRoomHistory(getMatchRoomHistoryRequest).enqueue(
                new Callback<HttpResponse<GetMatchRoomHistoryResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<GetMatchRoomHistoryResponse>> call, Response<HttpResponse<GetMatchRoomHistoryResponse>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            // GetMatchRoomHistoryResponse.convert turns the payload into the
                            // MatchRoom list that the callback expects.
                            List<MatchRoom> matchRoomList = GetMatchRoomHistoryResponse.convert(response.body().getData());
                            logger.debug("get match room {} from remote source", matchRoomList);
                            callback.onLoaded(matchRoomList);
                        } else {
                            logger.debug("can not get match room from remote source {}", response);
                            callback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<GetMatchRoomHistoryResponse>> call, Throwable t) {
                        // A transport failure here is not logged, unlike in
                        // getMatchRoomHistoryList. The caller only sees onDataNotAvailable.
                        callback.onDataNotAvailable();
                    }
                }
        );
    }

    @Override
    public void setMatchRoom(OldUser user, MatchRoom matchRoom, BaseDataSource.SetDataSourceCallback<MatchRoom> callback) {

    }

    @Override
    public void setMatchRoomList(OldUser user, List<MatchRoom> matchRoomList, BaseDataSource.SetDataSourceCallback<List<MatchRoom>> callback) {

    }

    @Override
    public void refresh(OldUser user) {

    }

    @Override
    public void set(@NonNull OldUser user, @NonNull OldMatchUser matchUser, BaseDataSource.SetDataSourceCallback<OldMatchUser> callback) {
        // This reports onError rather than onDataNotAvailable, and it does so synchronously
        // without touching the network. The same holds for the list overload below.
        logger.warn("don't support this function");
        callback.onError();
    }

    @Override
    public void set(@NonNull OldUser user, @NonNull List<OldMatchUser> matchUsers, BaseDataSource.SetDataSourceCallback<List<OldMatchUser>> callback) {
        logger.warn("don't support this function");
        callback.onError();
    }

    @Override
    public void del(@NonNull OldUser user, long uid, BaseDataSource.SetDataSourceCallback<Boolean> callback) {

    }

    @Override
    public void get(@NonNull OldUser user, BaseDataSource.GetDataSourceCallback<List<OldMatchUser>> callback) {
    }

    @Override
    public void refresh() {
    }
}
