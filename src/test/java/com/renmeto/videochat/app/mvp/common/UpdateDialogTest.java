/*
 * Sets the backend's forced and recommended minimum versions, then checks that the main screen
 * shows two update dialogs and that only the recommended one offers cancel and closes on back.
 * updateDialogs collects the dialogs held by BaseForceUpdateDialog fragments, and the loop tells
 * the two apart by their description text. Both properties are set before TestBackend.start, and
 * nothing here clears them afterwards.
 */
package com.renmeto.videochat.app.mvp.common;

import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.signIn;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.widget.dialog.BaseForceUpdateDialog;
import com.renmeto.videochat.lite.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;
import start.StartSession;
import app.util.TestBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class, shadows = StartSession.DevicePlayServices.class)
public class UpdateDialogTest {
    /**
     * Shared by every test in the class.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // the server asks this version to update, both by its forced and its recommended rule
        System.setProperty("backend.forced_min_version", "9.0.0");
        System.setProperty("backend.recommend_min_version", "9.0.0");
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /**
     * Returns the Dialog of every BaseForceUpdateDialog fragment that has one. A fragment whose
     * dialog is still null is skipped, so the count below only includes dialogs already built.
     */
    private static List<Dialog> updateDialogs(MainActivity main) {
        List<Dialog> shown = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseForceUpdateDialog && ((BaseForceUpdateDialog) f).getDialog() != null) {
                shown.add(((BaseForceUpdateDialog) f).getDialog());
            }
        }
        return shown;
    }

    @Test
    public void theForcedUpdateCantBeClosedAndTheRecommendedOneCan() throws Exception {
        signIn("update-dialog-test");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // List order follows the fragment manager, so the loop does not assume which dialog comes
        // first.
        waitFor(() -> updateDialogs(main).size() == 2);
        for (Dialog update : updateDialogs(main)) {
            // the forced rule's description is the one that says this version is no longer supported
            String text = ((TextView) update.findViewById(R.id.tv_dialog_base_force_update_content)).getText().toString();
            // forced is decided from the visible text, and that text is also each assertion's
            // message, so a failure shows which dialog broke.
            boolean forced = text.contains("no longer supported");
            // The cancel option must be shown exactly when the dialog is not the forced one.
            assertEquals(text, !forced, update.findViewById(R.id.tv_dialog_base_force_update_cancel).isShown());
            // the phone's back key
            update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            // Idling runs the dismissal caused by the back key before isShowing is read.
            ShadowLooper.idleMainLooper();
            // After back, the forced dialog still shows and the recommended one is gone.
            assertEquals(text, forced, update.isShowing());
        }
    }
}
