package manager;

import androidx.fragment.app.FragmentManager;

import callback.ActiveStateCallback;
import callback.VoidCallback;

/** A dialog that a dialog queue shows, hides and hears back from. */
public interface ManagedDialogCallbacks {
    boolean isCancelAllowed();

    boolean isDismissible();

    void showManaged(FragmentManager fragmentManager);

    void setVisibleState(boolean visible);

    void setOnStateChange(ActiveStateCallback callback);

    void setOnShow(VoidCallback callback);
}
