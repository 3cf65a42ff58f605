package manager;

import androidx.fragment.app.FragmentManager;

import callback.ActiveStateCallback;
import callback.VoidCallback;

/** A dialog that dialog.queue.DialogQueueManager shows one at a time. */
public interface ManagedDialogCallbacks {

    boolean isCancelAllowed();

    boolean isDismissible();

    void showManaged(FragmentManager fragmentManager);

    /** Dismisses the dialog; true when it goes away only because a new activity started. */
    void setVisibleState(boolean visible);

    void setOnStateChange(ActiveStateCallback callback);

    void setOnShow(VoidCallback callback);
}
