package manager;

import androidx.fragment.app.FragmentManager;

import callback.ActiveStateCallback;
import callback.VoidCallback;

/** A dialog that dialog.queue.DialogQueueManager shows one at a time. */
public interface ManagedDialogCallbacks {

    boolean isCancelAllowed();

    boolean isDismissible();

    void showManaged(FragmentManager fragmentManager);

    /** Dismisses the dialog; true when a higher-priority dialog replaced it and the queue keeps it to show again. */
    void dismissManaged(boolean preempted);

    void setOnStateChange(ActiveStateCallback callback);

    void setOnShow(VoidCallback callback);
}
