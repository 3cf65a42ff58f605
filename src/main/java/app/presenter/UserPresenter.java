/*
 * Presenter that keeps an Activity, a view and the last loaded user. onStart asks the
 * SessionManager singleton for the current user and stores whatever its callback delivers.
 * onDestroy clears all three references. isReady returns true when Navigator reports the activity
 * invalid or the view is null, and the callback returns early in that case.
 */
package app.presenter;

import android.app.Activity;

import app.callback.UserCallback;

import com.renmeto.videochat.app.data.OldUser;

import app.util.Navigator;

import app.config.SessionManager;

public class UserPresenter implements Presenter {
    private Activity activity;
    private ActivityView view;
    private OldUser user;

    public UserPresenter(Activity activity, ActivityView view) {
        this.activity = activity;
        this.view = view;
    }


    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        activity = null;
        view = null;
        user = null;
    }

    private boolean isReady() {
        return Navigator.isActivityInvalid(activity) || view == null;
    }

    @Override
    public void onStart() {
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser currentUser) {
                user = currentUser;
                if (isReady()) return;
            }
        });
    }

    @Override
    public void onStop() {
    }
}
