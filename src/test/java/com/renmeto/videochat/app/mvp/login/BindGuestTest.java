/*
 * Registers another account under a phone number, signs in a guest, opens the login screen with
 * BIND_MODE set, and hands the phone step's result back with that same number. The account choice
 * dialog that follows is answered by tapping the current account. The case then expects the main
 * screen to open with the guest's uid still stored as the session user. One backend serves the
 * class, started before and stopped after.
 */
package com.renmeto.videochat.app.mvp.login;

import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.signIn;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.UploadRegisterInfoRequest;
import com.renmeto.videochat.app.mvp.common.MainActivity;
import com.renmeto.videochat.lite.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.config.SessionManager;
import app.util.ApiClient2;
import backend.BackendServer;
import start.StartSession;
import app.util.MainLooperAwait;
import app.util.TestBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class, shadows = StartSession.DevicePlayServices.class)
public class BindGuestTest {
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
    public void aGuestBindingANumberAnotherAccountHasKeepsTheAccountTapped() throws Exception {
        // another account has the number (the stand-in takes a phone token that is no ticket as the number)
        UploadRegisterInfoRequest other = new UploadRegisterInfoRequest();
        other.setToken("+15550004444");
        other.setFirstName("Olga");
        // Runs synchronously, so the other account exists before the guest signs in.
        ApiClient2.getApiService().registerWithUploadInfo(other).execute();
        OldUser guest = signIn("bind-guest-test");

        LoginActivity bind = Robolectric.buildActivity(LoginActivity.class,
                new Intent(CCApplication.getInstance(), LoginActivity.class).putExtra("BIND_MODE", true)).setup().get();
        // performClick also works on a hidden view, so this wait is what ensures the phone option
        // is on screen before it is clicked.
        waitFor(() -> bind.findViewById(R.id.linearlayout_login_phone).isShown());
        bind.findViewById(R.id.linearlayout_login_phone).performClick();
        // the verification screen hands back the verified number
        shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", "+15550004444"));
        // Polls for a dialog whose current-account option is visible; the null checks keep the
        // poll from throwing before any dialog exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_current_account) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_current_account).isShown());
        Dialog select = ShadowDialog.getLatestDialog();
        select.findViewById(R.id.tv_current_account).performClick();

        // Waits up to 20 000 ms for MainActivity to open.
        assertTrue(MainLooperAwait.opens(MainActivity.class, 20_000));
        // The stored uid is still the guest's, so choosing the current account did not switch the
        // session to the other account.
        assertEquals(guest.getUid(), SessionManager.getInstance().getStoredUid());
    }
}
