/*
 * Exercises two login paths on LoginActivity against a backend shared by the class. The phone path
 * clicks the phone row and checks that InHouseVerifyActivity is started. It then does the
 * verification screen's work directly with an InHouseVerifier: it sends a code, reads the issued
 * code back from the backend's stub endpoint, verifies it, and feeds the ticket to the login
 * screen as that screen's result. The guest path stops the backend so the login request fails, and
 * it starts a new one in a finally block. Two polling helpers pump the main looper while
 * background threads work.
 */
package com.renmeto.videochat.app.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.SecurityCodeInfo;
import com.renmeto.videochat.app.data.response.VerifyCodeResultResponse;
import com.renmeto.videochat.app.mvp.register.RegisterActivity;
import com.renmeto.videochat.app.mvp.smsverify.InHouseVerifyActivity;
import com.renmeto.videochat.lite.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import start.StartSession;
import verifier.InHouseVerifier;
import verifier.Verifier;
import app.util.TestBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class, shadows = StartSession.DevicePlayServices.class)
public class LoginActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /**
     * Same as the two-argument form, with a 20_000 ms limit.
     */
    private static <T> T await(CompletableFuture<T> result) throws Exception {
        return await(result, 20_000);
    }

    /** Lets the main looper and the background threads run until the result comes or the time is up. */
    private static <T> T await(CompletableFuture<T> result, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // Each pass idles the main looper for 50 ms of simulated time and sleeps 20 ms of real
        // time. Work queued on the looper and callbacks posted from background threads both get to
        // run this way, instead of waiting in the queue.
        while (!result.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // On timeout getNow(null) returns null instead of throwing, so a caller that uses the
        // result fails on the null. await(new CompletableFuture<>(), 1000) relies on this to
        // simply pump the looper for one second.
        return result.getNow(null);
    }

    /**
     * Polls the activity's shadow for up to 20 seconds, pumping the looper the same way as await,
     * and returns null if nothing starts. getNextStartedActivity consumes the intent it returns,
     * so a second call sees the following one.
     */
    private static Intent nextScreen(Activity activity) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return next;
    }

    @Test
    public void phoneLoginWithTheSmsCodeOpensTheSignUpOfANewAccount() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(new CompletableFuture<>(), 1000); // the login methods come from the server first
        login.findViewById(R.id.linearlayout_login_phone).performClick();
        Intent verify = nextScreen(login);
        assertEquals(InHouseVerifyActivity.class.getName(), verify.getComponent().getClassName());

        // what the verification screen does: send a code, check the one that came, hand back the ticket
        CompletableFuture<VerifyCodeResultResponse> sent = new CompletableFuture<>();
        CompletableFuture<VerifyCodeResultResponse> checked = new CompletableFuture<>();
        // The callback reports the send through onComplete and the check through onResult, so each
        // completes its own future for the steps below.
        Verifier verifier = new InHouseVerifier(new Verifier.Callback() {
            @Override
            public void onResult(VerifyCodeResultResponse response) {
                checked.complete(response);
            }

            @Override
            public void onComplete(VerifyCodeResultResponse response) {
                sent.complete(response);
            }
        });
        // The stub query below uses the two values joined, 15550001111.
        SecurityCodeInfo info = new SecurityCodeInfo("1", "5550001111");
        verifier.send(info);
        // The test treats a result code of 1 as success, for the send here and for the verify
        // below.
        assertEquals(1, await(sent).getResultCode());
        // Reads the issued code from the stub endpoint as data.code; a reply without that path
        // throws here, before verify is reached.
        try (InputStream in = new URL(server.baseUrl() + "stub/code?phone=15550001111").openStream()) {
            info.setSecurityCode(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data").get("code").getAsString());
        }
        verifier.verify(info);
        VerifyCodeResultResponse ticket = await(checked);
        assertEquals(1, ticket.getResultCode());
        assertNotNull(ticket.getData());

        // The ticket's data goes back under the extra named data with RESULT_OK, as if the
        // verification screen had finished; the login screen should then start the sign-up.
        shadowOf(login).receiveResult(verify, Activity.RESULT_OK, new Intent().putExtra("data", ticket.getData()));
        assertEquals(RegisterActivity.class.getName(), nextScreen(login).getComponent().getClassName());
    }

    @Test
    public void aGuestLoginThatFailsOnTheNetworkLeavesTheLoginButtonsUsable() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(new CompletableFuture<>(), 1000); // the login methods come from the server first
        // Stopping the shared server makes the guest request fail on the network. The finally
        // block starts a new server, so later tests and stopBackend still have one.
        server.stop();
        try {
            login.findViewById(R.id.linearlayout_login_guest).performClick();
            String failed = login.getString(R.string.string_reject_string);
            long end = System.currentTimeMillis() + 20_000;
            // Polls until the latest toast equals the string_reject_string text or 20 seconds
            // pass; on timeout, the assertEquals below shows which toast was actually last.
            while (!failed.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            assertEquals(failed, ShadowToast.getTextOfLatestToast());

            // The user can try again.
            assertTrue(login.findViewById(R.id.linearlayout_login_guest).isClickable());
        } finally {
            server = TestBackend.start();
        }
    }
}
