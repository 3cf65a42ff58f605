/*
 * Keeps one shared, lazily created instance that caches a server account-info response for the
 * current user. Callers set the user first. fetchAccountInfo then sends that user's token with a
 * request for the say_hi_list field only, caches the result and hands it to the callback.
 * fetchSayHiList answers from the cache when it holds a list and otherwise goes through
 * fetchAccountInfo. setUser, clear and reset all drop the cached response, so a new user never
 * sees the previous user's data.
 */
package app.config;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.GetAccountInfoRequest;
import com.renmeto.videochat.app.data.response.GetResAccountInfoResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;

import app.callback.FetchCallback;
import app.util.ApiClient2;
import app.util.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches and caches account info for the current user.
 */
public class AccountInfoManager {

  private static Logger LOG = LoggerFactory.getLogger(AccountInfoManager.class);

  /**
   * Holder class: the instance is built on the first getInstance call, and JVM class
   * initialization makes that happen once.
   */
  private static class AccountInfoHolder {
    private static final AccountInfoManager INSTANCE = new AccountInfoManager();
  }

  public static AccountInfoManager getInstance() {
    return AccountInfoHolder.INSTANCE;
  }

  private OldUser user;

  private volatile GetResAccountInfoResponse accountInfo;

  public void fetchSayHiList(FetchCallback<List<String>> callback) {
    // A cache hit needs both a response and a non-null list; a cached response without a list
    // triggers a new request.
    if (accountInfo != null && accountInfo.getSayHiList() != null) {
      callback.onFetched(accountInfo.getSayHiList());
    } else {
      fetchAccountInfo(new FetchCallback<GetResAccountInfoResponse>() {
        @Override
        public void onFetched(GetResAccountInfoResponse response) {
          callback.onFetched(response.getSayHiList());
        }

        @Override
        public void onError(String error) {
          callback.onError(error);
        }
      });
    }
  }

  public AccountInfoManager setUser(OldUser user) {
    clear();
    this.user = user;
    return this;
  }

  public void clear() {
    user = null;
    accountInfo = null;
  }

  public void fetchAccountInfo(final FetchCallback<GetResAccountInfoResponse> callback) {
    // With no user the method returns without calling the callback, so a fetchSayHiList caller
    // then gets neither onFetched nor onError.
    if (user == null) {
      return;
    }
    GetAccountInfoRequest request = new GetAccountInfoRequest();
    final OldUser requestUser = user;
    request.setToken(user.getToken());
    List<String> fields = new ArrayList<>();
    fields.add("say_hi_list");
    request.setFields(fields);
    ApiClient2.getApiService().resAccountInfo(request)
        .enqueue(new Callback<HttpResponse<GetResAccountInfoResponse>>() {

          @Override
          public void onFailure(Call<HttpResponse<GetResAccountInfoResponse>> call, Throwable t) {
            LOG.error("getAccountInfo error", t);
            callback.onError("resAccountInfo api onFailure");
          }

          @Override
          public void onResponse(Call<HttpResponse<GetResAccountInfoResponse>> call,
              Response<HttpResponse<GetResAccountInfoResponse>> response) {
            if (ResponseUtils.isValidResponse(response)) {
              GetResAccountInfoResponse accountInfoResponse = response.body().getData();
              // Reference check against the user captured at call time: if setUser or clear ran
              // while the request was in flight, the result still reaches the callback but is not
              // cached.
              if (requestUser == user) {
                accountInfo = accountInfoResponse;
              }
              callback.onFetched(accountInfoResponse);
              return;
            }
            callback.onError("getAccountInfo api no data");
          }
        });

  }

  public void reset() {
    clear();
  }

  public void prefetch() {
    fetchAccountInfo(new FetchCallback.LoggingFetchCallback<GetResAccountInfoResponse>());
  }
}
