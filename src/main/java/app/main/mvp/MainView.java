/*
 * Callbacks MainPresenter uses to drive the main screen: unread counts and badge, loading state,
 * update and permission prompts, countdown ticks, balance refresh, new-user guides and deep links.
 * The presenter calls them only after it has checked that the activity and view are still valid.
 */
package app.main.mvp;

import com.renmeto.videochat.app.data.AppVersionInformation;
import com.renmeto.videochat.app.data.user.User;

import java.util.List;

public interface MainView extends MvpView<Object> {

  public void showUnreadCount(int count);

  void setUnreadBadge(boolean isVisible);

  public void setLoading(boolean loading);

  void showRecommendUpdate(AppVersionInformation.VersionUpdate updateInfo);

  void showForcedUpdate(AppVersionInformation.VersionUpdate updateInfo);

  void showPermissionDialog();

  void setNetworkState(boolean isNetworkSlow);

  void refreshBalance();

  void updateTimer(long millisUntilFinished);

  void onCountdownFinished();

  void showFreeMatchCount(int freeMatchGuide);

  void showSendGemGuide(int giftNum);

  void showBigRUsers(List<User> bigRUsers);

  void openDeepLink(String fbDeepLink);

  void showMatchGuide(boolean isDiscount);
}
