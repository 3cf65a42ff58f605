/*
 * Drives the profile edit presenter against a local backend under Robolectric. It checks that a
 * changed first name, a picked avatar, and an emotional status saved with an avatar all persist,
 * by reading the account back from the backend. One server serves every test in the class, and
 * each test signs in its own guest device and refreshes the session. Each test then opens the
 * screen through editing, which waits until the presenter has shown that guest. The anonymous view
 * turns presenter callbacks into futures, and MainLooperAwait idles the main looper until each one
 * completes or ten seconds pass.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.GetMyInformationRequest;
import com.renmeto.videochat.app.data.response.GetMyInformationResponse;

import java.io.File;
import java.io.FileOutputStream;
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

    private final CompletableFuture<OldUser> shown = new CompletableFuture<>();
    /**
     * Completes with the outcome of a save: true only through onProfileUpdated(true), false
     * through either error callback. A future completes once, so only the first outcome counts.
     */
    private final CompletableFuture<Boolean> updated = new CompletableFuture<>();
    /**
     * Not final because a test replaces it before reopening the screen; it records the
     * canEditProfile flag passed to showEditForm.
     */
    private CompletableFuture<Boolean> nameEditable = new CompletableFuture<>();

    /** The edit screen's presenter over a view that hands on what it is shown, started. */
    private EditProfilePresenter editing(OldUser me) throws Exception {
        // setup() takes the Robolectric activity through create, start and resume before the
        // presenter receives it.
        EditProfilePresenter presenter = new EditProfilePresenter(Robolectric.buildActivity(Activity.class).setup().get(),
                new EditProfileView() {
                    public void showUser(OldUser user) {
                        shown.complete(user);
                    }

                    public void showUploadError() {
                        updated.complete(false);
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
                        nameEditable.complete(canEditProfile);
                    }

                    public void showEditFormError(OldUser user) {
                    }
                });
        // The await below relies on onCreate leading to showUser, and it idles the main looper so
        // callbacks posted there can run.
        presenter.onCreate();
        // Confirms the presenter loaded the guest this test signed in, so later setters act on
        // that account.
        assertEquals(me.getUid(), MainLooperAwait.await(shown).getUid());
        return presenter;
    }

    private static GetMyInformationResponse mine(OldUser me) throws Exception {
        GetMyInformationRequest mine = new GetMyInformationRequest();
        mine.setToken(me.getToken());
        // execute() runs the call synchronously on the test thread, so no looper wait is needed,
        // and the value comes from the backend rather than from the presenter's state.
        return ApiClient2.getApiService().getMyInformation(mine).execute().body().getData();
    }

    @Test
    public void editedNameIsSavedToTheBackend() throws Exception {
        OldUser me = TestBackend.signInGuest("edit-profile-test");
        // Called after signInGuest has stored the guest's token and uid in SessionManager, and
        // before the presenter is created.
        SessionManager.getInstance().refreshUser();
        EditProfilePresenter presenter = editing(me);
        // A freshly created guest must be allowed to edit the name before the change is tried.
        assertTrue(MainLooperAwait.await(nameEditable));
        presenter.setFirstName("Nadia");
        assertTrue(presenter.isFirstNameChanged());
        presenter.save();
        // An upload or update error completes updated with false, so either one fails this check.
        assertTrue(MainLooperAwait.await(updated));
        assertEquals("Nadia", mine(me).getUser().getFirstName());
        presenter.onDestroy();
        // the name can be changed once a month: the edit screen opened again locks it
        nameEditable = new CompletableFuture<>();
        presenter = editing(me);
        assertFalse(MainLooperAwait.await(nameEditable));
        presenter.onDestroy();
    }

    /** A picked picture is uploaded to the slot the server gives and becomes the profile's avatar. */
    @Test
    public void aPickedAvatarIsUploadedAndBecomesTheAvatar() throws Exception {
        OldUser me = TestBackend.signInGuest("edit-avatar-test");
        SessionManager.getInstance().refreshUser();
        EditProfilePresenter presenter = editing(me);
        // An 8x8 ARGB bitmap compressed as PNG gives the upload a real image file rather than an
        // empty one.
        File picture = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        presenter.setAvatarFile(picture);
        presenter.save();
        assertTrue(MainLooperAwait.await(updated));
        String avatar = mine(me).getUser().getAvatar();
        // Compared with the avatar returned at sign-in: after the save, the backend must report a
        // different one.
        assertNotEquals(me.getAvatar(), avatar);
        presenter.onDestroy();
    }

    /** A new emotional status saved together with a picked picture reaches the backend too. */
    @Test
    public void anEmotionalChangeSavedWithAPickedAvatarIsKept() throws Exception {
        OldUser me = TestBackend.signInGuest("edit-emotional-test");
        SessionManager.getInstance().refreshUser();
        EditProfilePresenter presenter = editing(me);
        File picture = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Both the status and the picture are pending when save runs, so this covers a save that
        // uploads a picture as well as changing a field.
        presenter.setEmotional("1");
        presenter.setAvatarFile(picture);
        presenter.save();
        assertTrue(MainLooperAwait.await(updated));
        assertEquals("1", mine(me).getUser().getEmotional());
        presenter.onDestroy();
    }
}
