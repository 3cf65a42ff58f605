package app.userinfo;

import app.main.mvp.MvpView;

import com.renmeto.videochat.app.data.OldUser;

/**
 * Display operations the presenter drives: user data, vip entrance, follow counts, vip bought
 * state.
 */
public interface UserInfoView extends MvpView<Object> {

    void showUserInfo(OldUser user);

    void setVipEntranceVisible(boolean visible);

    void onFollowCountChanged(int followingCount, int followerCount);

    void showVipBought(boolean bought);
}
