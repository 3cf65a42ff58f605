/*
 * Checks that the singleton DialogQueueManager shows queued dialogs one at a time. The second
 * dialog shows only after the first reports itself inactive. The fake dialog counts its shows and
 * keeps the callbacks the manager registers, so the test can close it like a user would.
 */
package dialog.queue;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentManager;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import callback.ActiveStateCallback;
import callback.VoidCallback;
import manager.ManagedDialogCallbacks;

@RunWith(RobolectricTestRunner.class)
public class DialogQueueManagerTest {

    /** A dialog that records how often it was shown and can be closed by the "user". */
    private static class Dialog implements ManagedDialogCallbacks {
        /**
         * Counts showManaged calls, so a dialog shown twice would read 2.
         */
        int shown;
        VoidCallback onShow;
        ActiveStateCallback onStateChange;

        @Override public boolean isCancelAllowed() { return true; }
        @Override public boolean isDismissible() { return true; }
        /**
         * Reports the show back through onShow, which assumes the manager called setOnShow before
         * showing; if it hadn't, this throws.
         */
        @Override public void showManaged(FragmentManager fragmentManager) { shown++; onShow.call(); }
        @Override public void dismissManaged(boolean preempted) { }
        @Override public void setOnStateChange(ActiveStateCallback callback) { onStateChange = callback; }
        @Override public void setOnShow(VoidCallback callback) { onShow = callback; }

        /**
         * Tells the manager the dialog went inactive (false); this needs setOnStateChange to have
         * been called.
         */
        void close() { onStateChange.onStateChanged(false); }
    }

    @After
    public void tearDown() {
        // The manager is a process-wide singleton, so reset keeps one test's queue from leaking
        // into the next.
        DialogQueueManager.getInstance().reset();
    }

    @Test
    public void queuedDialogWaitsUntilTheShownOneCloses() {
        Dialog first = new Dialog();
        Dialog second = new Dialog();
        DialogQueueManager queue = DialogQueueManager.getInstance();
        queue.add(new QueuedDialog.DialogBuilder().setDialog(first).build());
        queue.add(new QueuedDialog.DialogBuilder().setDialog(second).build());
        // The first dialog shows right away on add, while the second only waits in the queue.
        assertEquals(1, first.shown);
        assertEquals(0, second.shown);

        first.close();
        // Runs 200 ms of main-looper time, so any delayed post that shows the next dialog has run
        // before the checks.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(1, second.shown);
        // The first dialog's count stays at 1, so closing it did not show it again.
        assertEquals(1, first.shown);
    }
}
