package com.renmeto.videochat.app.mvp.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.mvp.common.MainActivity;
import com.renmeto.videochat.app.mvp.login.LoginActivity;
import com.renmeto.videochat.lite.R;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import start.StartSession;
import app.util.TestBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class, shadows = StartSession.DevicePlayServices.class)
public class DeleteAccountTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** Forgets the screens opened so far (the record of started activities is the application's). */
    private static void forgetOpened(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** The screen the activity opens next, while its main looper and the background threads run. */
    private static Intent next(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return next;
    }

    private static String guestLogin() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(700); // a tap within 600 ms of the last one is a double tap (the guard reads the wall clock)
        forgetOpened(login);
        login.findViewById(R.id.linearlayout_login_guest).performClick();
        Intent next = next(login);
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The view of the step on top (the steps are added over each other in one container). */
    private static View step(DeleteAccountActivity activity, Class<? extends Fragment> type, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.requireView().findViewById(id);
        }
        throw new AssertionError("no step " + type.getSimpleName());
    }

    @Test
    public void aDeletedAccountIsScheduledAndRestoredAtTheNextSignIn() throws Exception {
        assertEquals(MainActivity.class.getName(), guestLogin());

        // tips -> a reason -> the DELETE word -> the deletion is scheduled and the session ends
        DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        step(delete, DeleteAccountTipsFragment.class, R.id.deleteBtn).performClick();
        step(delete, DeleteAccountReasonFragment.class, R.id.checkBtn2).performClick();
        step(delete, DeleteAccountReasonFragment.class, R.id.deleteBtn).performClick();
        ((TextView) step(delete, DeleteAccountFragment.class, R.id.inputView)).setText(R.string.new_delete_input);
        forgetOpened(delete);
        step(delete, DeleteAccountFragment.class, R.id.deleteBtn).performClick();
        assertEquals(LoginActivity.class.getName(), next(delete).getComponent().getClassName());

        // signing in again offers the account pending deletion; restoring it ends on the login screen
        assertEquals(ResumeAccountActivity.class.getName(), guestLogin());
        ResumeAccountActivity resume = Robolectric.buildActivity(ResumeAccountActivity.class).setup().get();
        forgetOpened(resume);
        resume.findViewById(R.id.resumeBtn).performClick();
        assertEquals(LoginActivity.class.getName(), next(resume).getComponent().getClassName());

        // the restored account signs in as before
        assertEquals(MainActivity.class.getName(), guestLogin());
    }
}
