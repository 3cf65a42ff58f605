/*
 * Screen callbacks that EditProfilePresenter uses to show the user, report errors, toggle submit
 * and open dialogs.
 */
package app.profile;

import com.renmeto.videochat.app.data.OldUser;

import app.main.mvp.MvpView;

public interface EditProfileView extends MvpView<Object> {

    void showUser(OldUser user);
    void showUploadError();
    void showUpdateError();
    void showSaveDialog();
    void showConfirmDialog();
    void closeView();
    void onProfileUpdated(boolean succeeded);
    void setSubmitEnabled(boolean enable);
    void showInvalidFirstName();
    /**
     * canEditProfile and canEditAge come from the server's edit-form rules.
     */
    void showEditForm(OldUser user, boolean canEditProfile, boolean canEditAge);
    void showEditFormError(OldUser user);
}
