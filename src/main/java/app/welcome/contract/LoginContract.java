/*
 * Screen callbacks the login presenter uses to route between login and home.
 */
package app.welcome.contract;

import app.main.mvp.MvpView;

public interface LoginContract extends MvpView<LoginView> {

    void showLogin();

    void showHome();

}
