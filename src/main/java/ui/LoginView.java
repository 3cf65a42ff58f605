package ui;

import com.renmeto.videochat.app.data.response.MigrationCheckResponse;

import java.util.List;

import app.login.LoginType;

/** The login screen as its presenter drives it. */
public interface LoginView {
    void showLoginMethods(List<String> methods);

    void onLoginComplete();

    /** A finished login; bindAccount tells whether it bound a guest account to a provider. */
    void onLoginResult(boolean bindAccount);

    void showLoginFailed();

    /** The login request itself failed: shown as a failed login. */
    default void showLoginError() {
        showLoginFailed();
    }

    void showNetworkError();

    void showAccountBlocked();

    void showLoginCancelled();

    /** The provider account already has data of its own: the user picks which account to keep. */
    void showMigrationConflict(MigrationCheckResponse response, LoginType type);
}
