package app.match2;

import com.renmeto.videochat.app.data.response.MatchHistory;
import com.renmeto.videochat.app.data.user.User;

import java.util.List;

import app.main.mvp.ActivityMvpView;

/**
 * View contract for the match screen. showCountdown takes an end time, not a remaining duration.
 */
public interface MatchView2 extends ActivityMvpView<MatchPresenter> {

    void showMatchedUser(int entrance,User matchedUser);

    void hideLoading();

    void showReportedToast();

    void showLoading();

    void showCountdown(long theEndTime);

    void showEmpty();

    void showMatchHistory(MatchHistory matchHistory);

    void showMatchHistoryList(List<MatchHistory> historyList);
}
