/*
 * Presenter-side contract: lifecycle hooks plus the auto-login entry point.
 */
package app.welcome.contract;

import app.main.mvp.AppLifecycle;

public interface LoginView extends AppLifecycle {

    void autoLogin();

}
