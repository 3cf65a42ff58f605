/*
 * Checks that a reverse-geocoded location reaches the server as the user's city, and that the
 * upload does not raise the expired-session dialog. The InLosAngeles shadow replaces
 * Geocoder.getFromLocation for this class, so any coordinates resolve to one fixed address;
 * StartSession.DevicePlayServices is installed as a shadow as well. One backend serves the whole
 * class, started before its tests and stopped after them.
 */
package com.renmeto.videochat.app.mvp.common;

import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.signIn;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.GetMyInformationRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.ui.dialog.ExpiredLogoutDialog;
import app.util.ApiClient2;
import app.util.TestBackend;
import backend.BackendServer;
import start.StartSession;

/** The phone's location, once found, is uploaded to the server with the user's session. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class, shadows = {StartSession.DevicePlayServices.class, LocationUploadTest.InLosAngeles.class})
public class LocationUploadTest {
    // Shared by every test in the class.
    private static BackendServer server;

    /** The geocoder places the phone in Los Angeles. */
    @Implements(Geocoder.class)
    public static class InLosAngeles {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ENGLISH);
            address.setAdminArea("California");
            address.setLocality("Los Angeles");
            address.setCountryName("United States");
            address.setCountryCode("US");
            return Collections.singletonList(address);
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void aSuccessfulUploadDoesNotShowTheExpiredSessionDialog() throws Exception {
        OldUser me = signIn("location-upload-test");
        // The main screen is set up before the upload, so a session dialog raised by the upload
        // would have a running activity to appear on.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The coordinates do not affect the result, since the shadow ignores them; true is passed
        // through unchanged.
        BaseAgoraActivity.reverseGeocode(34.05, -118.24, true);
        GetMyInformationRequest info = new GetMyInformationRequest();
        info.setToken(me.getToken());
        // Polls the server's profile for the guest's token until its city reads Los Angeles; an
        // IOException from the call is rethrown wrapped as unchecked.
        waitFor(() -> {
            try {
                return "Los Angeles".equals(ApiClient2.getApiService().getMyInformation(info).execute().body().getData().getUser().getCity());
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        });
        // After the city arrives, 50 rounds of 20 ms looper time plus 20 ms of real sleep (about 1
        // s in all) give a late response handler the chance to show a dialog before the check.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Also passes when no dialog was ever shown, because getLatestDialog is then null and null
        // is not an instance of anything.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ExpiredLogoutDialog);
    }
}
