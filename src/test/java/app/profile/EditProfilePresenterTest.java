package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.GetMyInformationRequest;

import java.util.concurrent.CompletableFuture;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config.SessionManager;
import app.util.ApiClient2;
import app.util.MainLooperAwait;
import app.util.TestBackend;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class EditProfilePresenterTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void editedNameIsSavedToTheBackend() throws Exception {
        OldUser me = TestBackend.signInGuest("edit-profile-test");
        SessionManager.getInstance().refreshUser();

        CompletableFuture<OldUser> shown = new CompletableFuture<>();
        CompletableFuture<Boolean> updated = new CompletableFuture<>();
        EditProfilePresenter presenter = new EditProfilePresenter(Robolectric.buildActivity(Activity.class).setup().get(),
                new EditProfileView() {
                    public void showUser(OldUser user) {
                        shown.complete(user);
                    }

                    public void showUploadError() {
                    }

                    public void showUpdateError() {
                        updated.complete(false);
                    }

                    public void showSaveDialog() {
                    }

                    public void showConfirmDialog() {
                    }

                    public void closeView() {
                    }

                    public void onProfileUpdated(boolean succeeded) {
                        updated.complete(succeeded);
                    }

                    public void setSubmitEnabled(boolean enable) {
                    }

                    public void showInvalidFirstName() {
                    }

                    public void showEditForm(OldUser user, boolean canEditProfile, boolean canEditAge) {
                    }

                    public void showEditFormError(OldUser user) {
                    }
                });
        presenter.onCreate();
        assertEquals(me.getUid(), MainLooperAwait.await(shown).getUid());
        presenter.setFirstName("Nadia");
        assertTrue(presenter.isFirstNameChanged());
        presenter.save();
        assertTrue(MainLooperAwait.await(updated));

        GetMyInformationRequest mine = new GetMyInformationRequest();
        mine.setToken(me.getToken());
        assertEquals("Nadia", ApiClient2.getApiService().getMyInformation(mine).execute().body().getData().getUser().getFirstName());
        presenter.onDestroy();
    }
}
