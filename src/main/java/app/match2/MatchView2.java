/*
 * Screen operations the match-history presenter drives: toggling loading, showing the list, an
 * empty state or a chat button, removing an entry by user id, confirming a report, and starting a
 * call.
 */
package app.match2;

import com.renmeto.videochat.app.data.response.MatchHistory;
import com.renmeto.videochat.app.data.user.User;

import java.util.List;

import app.main.mvp.ActivityMvpView;

/**
 * View contract for the match history screen.
 */
public interface MatchView2 extends ActivityMvpView<MatchPresenter> {

    void startPcCall(int entrance,User matchedUser);

    void hideLoading();

    void showReportedToast();

    void showLoading();

    void removeCurrentHistory(long uid);

    void showEmpty();

    void showChatButton(MatchHistory matchHistory);

    void showMatchHistoryList(List<MatchHistory> historyList);
}
