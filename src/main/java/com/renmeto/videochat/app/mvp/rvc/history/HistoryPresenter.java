/*
 * Presents a user's match history and the actions on one selected entry. The constructor starts
 * loadHistory, which fetches the history list and resolves each entry's uid to a User through
 * UserService. It then drops the entries that get no User and hands the rest to the view. The view
 * pushes its selection in through setSelectedHistory, and openChat, sayHi and openProfile act on
 * that stored entry and do nothing while it is null. Network callbacks check isViewAttached before
 * touching the view, because responses can arrive after the view is gone.
 */
package com.renmeto.videochat.app.mvp.rvc.history;

import app.service.UserService;

import app.callback.FetchCallback;

import app.match2.MatchPresenter;
import app.match2.MatchView2;

import app.analytics.EventTracker;
import app.chat3.ConversationManager;
import app.main.mvp.ActivityMvpView;
import payment.googleplay.ResultCallback;
import app.util.ApiClient2;
import app.util.Navigator;
import app.util.ResponseUtils;
import app.util.SayHiHelper;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.BaseRequest;
import com.renmeto.videochat.app.data.request.HistoryRemoveRequest;
import com.renmeto.videochat.app.data.request.NewMatchReportRequest;
import com.renmeto.videochat.app.data.response.BaseResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.response.ListResponse;
import com.renmeto.videochat.app.data.response.MatchHistory;
import com.renmeto.videochat.app.data.user.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryPresenter extends MatchPresenter {
  /**
   * Copied from the user once, in the constructor. loadHistory and removeHistory send this copy,
   * while reportMatch reads the user's token afresh.
   */
  String token;
  OldUser user;
  MatchView2 view;
  /**
   * The entry picked in the view; it stays null until setSelectedHistory is called.
   */
  private MatchHistory selectedHistory;

  public HistoryPresenter(MatchView2 view, OldUser user) {
    this.view = view;
    this.user = user;
    this.token = user.getToken();
    // Loading starts as soon as the presenter exists, so the caller needs no separate call.
    loadHistory();
  }

  /**
   * Drops, in place, each entry that still has no User. Matches are gathered first and removed in
   * one removeAll call, because removing from the list while the for-each loop walks it would
   * throw ConcurrentModificationException.
   */
  private void removeEmptyHistories(List<MatchHistory> listData) {
    try {
      List<MatchHistory> remove = new ArrayList<>();
      for (MatchHistory history : listData) {
        if (history.getUser() == null) {
          remove.add(history);
        }
      }
      if(!remove.isEmpty()){
        listData.removeAll(remove);
      }
    } catch (Exception e){

    }
  }

  void reportMatch(String reason, Long targetUid, int manageAppId) {
    if (isViewAttached()) {
      // With no user, no report is sent and the view only gets showReportedToast.
      if (null == user) {
        view.showReportedToast();
        return;
      }
      // The event is logged before the request, so it is counted whether or not the report reaches
      // the server.
      EventTracker.track("REPORT_ACTION", "origin", "profile", "source", reason,
          "with_dwh_app_id", String.valueOf(manageAppId));

      NewMatchReportRequest req = new NewMatchReportRequest();
      req.setToken(user.getToken());
      req.setTargetUid(targetUid);
      req.setReason(reason);
      // Both outcomes show the same toast and the response is not inspected, so the user sees the
      // confirmation even when the call fails.
      ApiClient2.getApiService().conversationReport(req)
          .enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call,
                Response<HttpResponse<BaseResponse>> response) {
              if (isViewAttached()) {
                view.showReportedToast();
              }
            }

            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
              if (isViewAttached()) {
                view.showReportedToast();
              }
            }
          });
    }
  }

  void loadHistory() {
    BaseRequest req = new BaseRequest();
    req.setToken(token);
    ApiClient2.getApiService().getMatchHistory(req)
        .enqueue(new Callback<HttpResponse<ListResponse<MatchHistory>>>() {
          @Override
          public void onResponse(Call<HttpResponse<ListResponse<MatchHistory>>> call,
              Response<HttpResponse<ListResponse<MatchHistory>>> response) {
            if (!isViewAttached()) {
              return;
            }
            // A non-success response leaves the view unchanged. Only an empty list or a network
            // failure shows the empty view.
            if (ResponseUtils.isSuccess(response)) {
              List<MatchHistory> listData = response.body().getData().getList();
              if (listData != null && listData.size() > 0) {
                //交给ActionType转换成User数据
                int len = listData.size();
                EventTracker.trackEvent("MATCH_HISTORY_PAGE_SHOW", "match_users", String.valueOf(len));
                long[] uids = new long[len];
                Map<Long, MatchHistory> uid2MatchHistoryMap = new HashMap<>();
                for (int i = 0; i < len; i++) {
                  MatchHistory history = listData.get(i);
                  uids[i] = history.getUid();
                  uid2MatchHistoryMap.put(uids[i], history);
                }
                UserService.getInstance().getUsers(new ResultCallback<List<User>>() {
                  @Override
                  public void onResult(List<User> list) {
                    for (User user : list) {
                      // Removing each matched uid from the map leaves only the uids for which the
                      // service returned no User. Example: histories for uids 5, 7 and 9, with
                      // users returned for 5 and 9, leave {7} in the map. The entry for 7 is then
                      // dropped from the list, and the view gets two entries.
                      MatchHistory check = uid2MatchHistoryMap.remove(user.getId());
                      if (check != null) {
                        check.setUser(user);
                      }
                    }
                    if (uid2MatchHistoryMap.size() != 0) {
                      listData.removeAll(uid2MatchHistoryMap.values());
                    }
                    // This second pass catches entries whose User is still null, such as an
                    // earlier duplicate-uid entry that was left out of the map.
                    removeEmptyHistories(listData);
                    if (isViewAttached()) {
                      view.showMatchHistoryList(listData);
                    }
                  }

                  // If the user lookup fails, no list is shown and the view keeps what it had.
                  @Override
                  public void onError(Throwable error) {
                  }
                }, token, uids);
              } else {
                EventTracker.trackEvent("MATCH_HISTORY_PAGE_SHOW", "match_users", "0");
                // No attachment check is needed here because the callback already returned early
                // when the view was detached.
                view.showEmpty();
              }
            }
          }

          @Override
          public void onFailure(Call<HttpResponse<ListResponse<MatchHistory>>> call, Throwable t) {
            if (isViewAttached()) {
              view.showEmpty();
            }
          }
        });
  }

  void setSelectedHistory(MatchHistory selectedHistory) {
    this.selectedHistory = selectedHistory;
    isViewAttached();
  }

  //进入和他们聊天场景
  public void openChat() {
    if (selectedHistory == null) {
      return;
    }

    // The "action" value tells chat clicks ("convo") apart from profile clicks ("pc") in the same
    // event. An entry without a User reports an empty app id rather than failing.
    EventTracker.track("MATCH_HISTORY_PROFILE_CLICK",
        "action", "convo",
        "pcg_uid", String.valueOf(selectedHistory.getUid()),
        "with_dwh_app_id", selectedHistory.getUser() == null ? "" : String.valueOf(selectedHistory.getUser().getManageAppId()));

    if (isViewAttached()) {
      view.showLoading();
    }
    // Loading is hidden on both outcomes, and only a fetched conversation opens the chat screen,
    // tagged with the "match_history_chat" source.
    ConversationManager.getInstance().fetchConversationByUid(selectedHistory.getUid(), new FetchCallback<CombinedConversationWrapper>() {
      @Override
      public void onFetched(CombinedConversationWrapper data) {
        if (isViewAttached()) {
          view.hideLoading();
          Navigator.openChatFrom(view.getActivity2(), data, "match_history_chat");
        }
      }

      @Override
      public void onError(String e) {
        if (isViewAttached()) {
          view.hideLoading();
        }
      }
    });
  }

  public void sayHi() {
    if (null == selectedHistory) {
      return;
    }

    if (isViewAttached()) {
      view.showLoading();
    }
    // The entry is held in a local so the callback can tell whether the selection changed while
    // the request ran. Its say-hi flag is set before the request, so it stays set even if the
    // request fails.
    MatchHistory history = selectedHistory;
    history.setSayHi(true);
    SayHiHelper.sayHi(history.getUid(), "match_history", new ResultCallback<CombinedConversationWrapper>() {
      @Override
      public void onResult(CombinedConversationWrapper data) {
        if (isViewAttached()) {
          view.hideLoading();
          // The chat button replaces say-hi only if the same entry is still selected.
          if (history == selectedHistory) {
            view.showChatButton(null);
          }
        }
      }

      @Override
      public void onError(Throwable error) {
        if (isViewAttached()) {
          view.hideLoading();
        }
      }
    });
  }

  public void openProfile() {
    if (selectedHistory ==null){
      return;
    }
    EventTracker.track("MATCH_HISTORY_PROFILE_CLICK",
        "action", "pc",
        "pcg_uid", String.valueOf(selectedHistory.getUid()),
        "with_dwh_app_id", selectedHistory.getUser() == null ? "" : String.valueOf(selectedHistory.getUser().getManageAppId()));

    if (isViewAttached()) {
      // No network call is made here. The view starts the call directly with the current user's
      // money and the selected entry's User.
      view.startPcCall(user.getMoney(),selectedHistory.getUser());
    }
  }

  void removeHistory(long uid) {
    // The entry leaves the view before the server answers. The delete's response is ignored, so a
    // failed delete does not change the view.
    if (isViewAttached()) {
      view.removeCurrentHistory(uid);
    }
    final HistoryRemoveRequest req = new HistoryRemoveRequest();
    req.setId(uid);
    req.setToken(token);
    ApiClient2.getApiService().deleteMatchHistory(req)
        .enqueue(new ApiClient2.IgnoreResponseCallback<>());
  }

  @Override
  public ActivityMvpView<MatchPresenter> getView() {
    return view;
  }
}
