/*
 * Callbacks through which RegisterPresenter reports name checks and sign-up outcomes.
 */
package app.register;

import app.main.mvp.MvpView;

public interface RegisterView extends MvpView<Object> {
    void onFirstNameAvailable();
    void onInvalidFirstName();
    void onFirstNameTaken();
    void onSignUpSuccess();
    void onSignUpFailed();
    boolean isViewActive();
}
