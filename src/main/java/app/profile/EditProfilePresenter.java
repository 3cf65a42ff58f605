/*
 * Drives the profile edit screen: it loads the current user and the edit-form rules, tracks the
 * name, age, emotional status and avatar the user enters, and saves them. Setters store the new
 * value and re-enable submit based on hasChanges. Saving sends the profile update first, stores
 * the returned user in SessionManager, and then, if an avatar was picked, chains three requests:
 * get an upload slot, upload the file, and register the resulting URL. onDestroy clears activity
 * and view, so every asynchronous callback checks them before touching the UI. The presenter
 * listens on EventBus only between onStart and onStop.
 */
package app.profile;

import org.greenrobot.eventbus.Subscribe;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import app.callback.FinishCallback;
import app.callback.UserCallback;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.BaseRequest;
import com.renmeto.videochat.app.data.request.GetProfilePicturesRequest;
import com.renmeto.videochat.app.data.request.SetMyInformationRequest;
import com.renmeto.videochat.app.data.request.UpdateProfilePictureRequest;
import com.renmeto.videochat.app.data.response.GetEditFromInfoResponse;
import com.renmeto.videochat.app.data.response.GetProfilePicturesResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.response.InvalidParamResponse;
import com.renmeto.videochat.app.data.response.SetMyInformationResponse;
import com.renmeto.videochat.app.data.response.UpdateProfilePictureResponse;

import app.config.SessionManager;
import app.main.mvp.AppLifecycle;
import app.util.ApiClient2;
import app.util.Navigator;
import app.util.PictureUploader;
import app.util.PrefsManager;
import app.util.ResponseUtils;
import app.util.TimeUtils;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

import event.ConversationListEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

public class EditProfilePresenter implements AppLifecycle {
    private static final Logger logger = LoggerFactory.getLogger(EditProfilePresenter.class);
    private EditProfileView view;
    private Activity activity;
    private File avatarFile;
    /**
     * 头像是否由本地选择
     */
    private boolean avatarPicked;
    /**
     * Compared against the loaded user's age, not the birthday string, to decide whether the
     * birthday changed.
     */
    private int age;
    private String firstName;
    /**
     * Derived from age in setAge and sent only when the age differs from the loaded user's.
     */
    private String birthday;
    /**
     * Starts as "0", and hasChanges treats "0" as nothing to save.
     */
    private String emotional;
    /**
     * Set by onCreate, the event handler, a successful save and the picture update. save,
     * isFirstNameChanged and updatePictureRemote dereference it, so it must be loaded before they
     * run.
     */
    private OldUser currentUser;

    private Handler handler;

    private String placeholder = "";

    /**
     * Holds the last uploaded picture URL, taken from the Location header or built from the slot
     * URL and form key.
     */
    private String avatarUrl;

    public EditProfilePresenter(Activity activity, EditProfileView view) {
        this.emotional = "0";
        this.activity = activity;
        this.view = view;
    }

    /**
     * Asks the server whether editing is allowed now: the profile is editable once the returned
     * next-edit time is reached, and age editability comes straight from the response.
     */
    private void loadEditFormInfo(final OldUser user) {
        BaseRequest request = new BaseRequest();
        request.setToken(user.getToken());
        ApiClient2.getApiService().getEditFormInfo(request).enqueue(new Callback<HttpResponse<GetEditFromInfoResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<GetEditFromInfoResponse>> call, Throwable t) {
                // Network callbacks can arrive after onDestroy has cleared activity and view; this
                // guard keeps them from touching a dead screen.
                if (Navigator.isActivityInvalid(activity) || view == null) {
                    return;
                }
                view.showEditFormError(user);
            }

            @Override
            public void onResponse(Call<HttpResponse<GetEditFromInfoResponse>> call, Response<HttpResponse<GetEditFromInfoResponse>> response) {
                if (Navigator.isActivityInvalid(activity) || view == null) {
                    return;
                }
                if (ResponseUtils.isSuccessful(response)) {
                    final GetEditFromInfoResponse data = response.body().getData();
                    boolean canEditProfile = TimeUtils.isTimeReached(data.getNextEditTime());
                    view.showEditForm(user, canEditProfile, data.canEditAge());
                } else {
                    view.showEditFormError(user);
                }
            }
        });
    }

    public void onBack() {
        if (Navigator.isActivityInvalid(activity) || view == null) {
            return;
        }

        // Unsaved edits prompt a save dialog instead of closing at once.
        if (hasChanges()) {
            view.showSaveDialog();
        } else {
            view.closeView();
        }
    }

    public void onConfirm() {
        logger.debug("confirm");
        // Before the user has loaded, confirming does nothing.
        if (currentUser != null) {
            logger.debug("confirm mCurrentUser != null");
            view.showConfirmDialog();
        }
    }

    public void setAge(int age) {
        this.age = age;
        // Recomputed on every change, so birthday always matches the latest age.
        birthday = TimeUtils.buildBirthDate(age);
        if (Navigator.isActivityInvalid(activity) || view == null) {
            return;
        }
        view.setSubmitEnabled(hasChanges());
    }

    public void setAvatarFile(File avatarFile) {
        // Stays true for the presenter's lifetime once set. Passing null still marks it, so
        // hasChanges reports a change and the later upload reports an upload error.
        avatarPicked = true;
        this.avatarFile = avatarFile;
        if (Navigator.isActivityInvalid(activity) || view == null) {
            return;
        }
        view.setSubmitEnabled(hasChanges());
    }

    public void setEmotional(String emotional) {
        this.emotional = emotional;
        if (Navigator.isActivityInvalid(activity) || view == null) {
            return;
        }
        view.setSubmitEnabled(hasChanges());
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
        if (Navigator.isActivityInvalid(activity) || view == null) {
            return;
        }
        view.setSubmitEnabled(hasChanges());
    }
    /**
     * Requires currentUser to be loaded, since its token is read first. Name and emotional status
     * are always sent, even when unchanged.
     */
    public void save() {
        SetMyInformationRequest request = new SetMyInformationRequest();
        request.setToken(currentUser.getToken());
        request.setFirstName(firstName);
        request.setEmotional(emotional);
        if (isBirthdayChanged()) {
            request.setBirthday(birthday);
        }
        // If neither the name, the birthday nor the emotional status changed and a file was
        // picked, only the avatar upload runs. Without a file, the profile request still goes out.
        if (!isProfileChanged() && !isEmotionalChanged()) {
            // On this path only, a dead screen stops the save before any request is made.
            if (Navigator.isActivityInvalid(activity) || view == null) {
                return;
            }
            if (avatarFile != null){
                uploadAvatar(false);
                return;
            }
        }
        ApiClient2.getApiService().updateUserProfile(request).enqueue(new Callback<HttpResponse<SetMyInformationResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<SetMyInformationResponse>> call, Throwable t) {
                if (Navigator.isActivityInvalid(activity) || view == null) {
                    return;
                }

                view.showUpdateError();
            }

            @Override
            public void onResponse(Call<HttpResponse<SetMyInformationResponse>> call, Response<HttpResponse<SetMyInformationResponse>> response) {
                if (ResponseUtils.isSuccessful(response)) {
                    // The server's copy of the user replaces the session copy, and onFinished
                    // returns the stored user to continue with.
                    final OldUser newUser = response.body().getData().getUser().toOldUser();
                    SessionManager.getInstance().setUser(newUser, new FinishCallback<OldUser>() {
                        @Override
                        public void onFinished(OldUser old) {
                            if (Navigator.isActivityInvalid(activity) || view == null) {
                                return;
                            }
                            currentUser = old;
                            // The avatar upload runs only after the profile update succeeds, so a
                            // failed profile save never uploads the picture.
                            if (avatarPicked) {
                                uploadAvatar(true);
                            } else if (Navigator.isActivityInvalid(activity) || view == null) {
                            } else {
                                view.onProfileUpdated(true);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            if (Navigator.isActivityInvalid(activity) || view == null) {
                                return;
                            }
                            view.showUpdateError();
                        }
                    });
                } else {
                    if (Navigator.isActivityInvalid(activity) || view == null) {
                        return;
                    }
                    view.showUpdateError();
                    // The error is shown first; of the returned reasons, only first-name reasons
                    // change the view further.
                    if (ResponseUtils.hasInvalidParams(response)) {
                        final InvalidParamResponse invalidParamResponse = response.body().getData().getInvalidParamResponse();
                        if (invalidParamResponse == null) {
                            return;
                        }

                        List<String> invalidEducationReasons = invalidParamResponse.getInvalidEducationReasons();
                        List<String> invalidJobReasons = invalidParamResponse.getInvalidJobReasons();
                        List<String> invalidFirstNameReasons = invalidParamResponse.getInvalidFirstNameReasons();
                        List<String> mInvalidIntroductionReasons = invalidParamResponse.getInvalidIntroductionReasons();
                        if (invalidFirstNameReasons != null) {
                            view.showInvalidFirstName();
                        }
                    }
                }
            }
        });
    }

    /**
     * Each async step reports its own failure through showUploadError. Success ends in
     * updatePictureRemote, which reports the update to the view.
     */
    private void uploadAvatar(boolean deleteCache) {
        logger.debug("uploadAvatar");
        if (avatarFile == null) {
            logger.debug("uploadAvatar avatarFile == null");
            view.showUploadError();
            return;
        }

        GetProfilePicturesRequest request = new GetProfilePicturesRequest();

        List<String> formats = new ArrayList<>();
        // Asks for upload slots for a single jpeg.
        formats.add("jpeg");
        request.setExtensions(formats);

        // The file is captured now, so a later setAvatarFile call does not change which file this
        // upload sends.
        final File file = avatarFile;

        ApiClient2.getApiService().getProfilePicturesRequest(request).enqueue(new Callback<HttpResponse<GetProfilePicturesResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<GetProfilePicturesResponse>> call, Throwable t) {
                if (Navigator.isActivityInvalid(activity) || view == null) {
                    return;
                }
                view.showUploadError();
            }

            @Override
            public void onResponse(Call<HttpResponse<GetProfilePicturesResponse>> call, Response<HttpResponse<GetProfilePicturesResponse>> response) {
                if (ResponseUtils.isSuccessful(response)) {
                    final GetProfilePicturesResponse data = response.body().getData();
                    // Only the first slot is used; the request asked for one format.
                    GetProfilePicturesResponse.UploadRequest uploadRequest = data.getUploadRequestList().get(0);

                    final String url = uploadRequest.getUrl();
                    PictureUploader.uploadPictureCompressed(url, file, uploadRequest.getFormData(), new PictureUploader.UploadCallback() {
                        @Override
                        public void onSuccess(okhttp3.Response response) {
                            if(TextUtils.isEmpty(response.headers().get("Location"))){
                                // 回包内没有Location信息，从key中获取
                                avatarUrl = url + "/" + Uri.encode(uploadRequest.getFormData().getKey());
                            } else {
                                avatarUrl = response.headers().get("Location");
                            }
                            logger.debug("upload success:{}", avatarUrl);
                            if(TextUtils.isEmpty(avatarUrl)) {
                                return;
                            }
                            updatePictureRemote(avatarUrl);
                        }

                        @Override
                        public void onFailure() {
                            if (Navigator.isActivityInvalid(activity) || view == null) {
                                return;
                            }
                            view.showUploadError();
                        }
                    });
                } else {
                    if (Navigator.isActivityInvalid(activity) || view == null) {
                        return;
                    }
                    view.showUploadError();
                }
            }
        });
    }

    /**
     * Registers the uploaded URL as the user's full-size picture. The server answers with the
     * updated user, which replaces currentUser and the session copy.
     */
    private void updatePictureRemote(final String url) {
        logger.debug("update picture for remote:imageUrl = {}", url);

        // Checked before the request, so a closed screen never registers the picture.
        if(Navigator.isActivityInvalid(activity) || view == null) {
            return;
        }
        if (url == null || url.length() == 0) {
            return;
        }

        UpdateProfilePictureRequest request = new UpdateProfilePictureRequest();
        request.setToken(currentUser.getToken());

        List<UpdateProfilePictureRequest.UpdateProfilePicture> pictues = new ArrayList<>();
        UpdateProfilePictureRequest.UpdateProfilePicture picture = new UpdateProfilePictureRequest.UpdateProfilePicture();
        picture.setFullsize(url);
        pictues.add(picture);
        request.setUpdateProfilePictures(pictues);

        ApiClient2.getApiService().updateProfilePicture(request).enqueue(new Callback<HttpResponse<UpdateProfilePictureResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<UpdateProfilePictureResponse>> call, Throwable t) {
                if (Navigator.isActivityInvalid(activity) || view == null) {
                    return;
                }
                view.showUploadError();
            }

            @Override
            public void onResponse(Call<HttpResponse<UpdateProfilePictureResponse>> call, Response<HttpResponse<UpdateProfilePictureResponse>> response) {
                if (ResponseUtils.isSuccessful(response)) {
                    final UpdateProfilePictureResponse updateProfilePictureResponse = response.body().getData();

                    // Replaces the local user so that later change checks compare against the
                    // server's state after the picture update.
                    currentUser = updateProfilePictureResponse.getGetCurrentUserV4Response().toOldUser();
                    logger.debug("updateUserPictureForRemote onResponse userAvatarUrl  = {}", currentUser.getAvatar());

                    SessionManager.getInstance().setUser(currentUser, new FinishCallback.DebugFinishCallback<OldUser>());
                    // Written only after the server accepted the picture.
                    PrefsManager.getInstance().putBoolean("WAITE_AVATAR_CHECK", true); //需要等待头像审核
                    if (Navigator.isActivityInvalid(activity) || view == null) {
                        return;
                    }
                    view.onProfileUpdated(true);
                } else {
                    if (Navigator.isActivityInvalid(activity) || view == null) {
                        return;
                    }
                    view.showUploadError();
                }
            }
        });
    }

    /**
     * An emotional value of "0" makes this false whatever else changed. Otherwise && binds tighter
     * than ||, so the name counts only when a user is loaded. For example, emotional "2" with
     * avatarPicked true gives true, while emotional "0" with avatarPicked true gives false.
     */
    private boolean hasChanges() {
        if (emotional.equals("0")) {
            return false;
        }

        return currentUser != null && isFirstNameChanged() || avatarPicked || isBirthdayChanged() || isEmotionalChanged();
    }

    /**
     * Needs setAge to have run (birthday set) and a loaded user. An age of 25 against a loaded age
     * of 25 returns false.
     */
    private boolean isBirthdayChanged() {
        if (!TextUtils.isEmpty(birthday) && currentUser != null && age != currentUser.getAge()) {
            return true;
        }

        return false;
    }

    /**
     * Covers only fields that change the profile request's content; emotional status and avatar
     * are checked separately in save.
     */
    private boolean isProfileChanged() {
        return isFirstNameChanged() || isBirthdayChanged();
    }

    private boolean isEmotionalChanged() {
        // Plain string comparison with the loaded user's value; an empty or null selection never
        // counts as a change.
        if (!TextUtils.isEmpty(emotional) && currentUser != null && !emotional.equals(currentUser.getEmotional())) {
            return true;
        }

        return false;
    }

    /**
     * Same condition as the inline guards in the callbacks.
     */
    private boolean isDestroyed() {
        return Navigator.isActivityInvalid(activity) || view == null;
    }

    public boolean isFirstNameChanged() {
        // A null firstName means the field was never set. When it is set, currentUser must already
        // be loaded, because it is dereferenced.
        return firstName != null && !firstName.equals(currentUser.getFirstName());
    }
    /**
     * Must run before any edits, since it is what loads currentUser.
     */
    @Override
    public void onCreate() {
        logger.debug("onCreate");
        handler = new Handler();
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser oldUser) {
                // Uses the callback's user directly, because currentUser is assigned only on the
                // next line.
                loadEditFormInfo(oldUser);
                currentUser = oldUser;
                if (Navigator.isActivityInvalid(activity) || view == null) {
                    return;
                }
                view.showUser(oldUser);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing these is what makes every pending callback's guard return early.
        activity = null;
        view = null;
    }

    @Override
    public void onStart() {
        // Must pair with onStop; EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the user on each conversation-list event and redraws it. The fields the user has
     * entered are kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscriptionChanged(ConversationListEvent event) {
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser oldUser) {
                currentUser = oldUser;
                if (Navigator.isActivityInvalid(activity) || view == null) {
                    return;
                }
                view.showUser(oldUser);
            }
        });
    }
}
