/*
 * Callbacks through which AccountPresenter shows the loaded user and the results of delete and
 * resume requests.
 */
package app.account;

import com.renmeto.videochat.app.data.OldUser;

import app.main.mvp.ActivityMvpView;

public interface AccountView extends ActivityMvpView<Object> {
    void showUser(OldUser user);

    void showDeleteError(String error);

    void showDeleteScheduled(long deleteTime);

    void showResumed();

    void showResumeError(String error);
}
