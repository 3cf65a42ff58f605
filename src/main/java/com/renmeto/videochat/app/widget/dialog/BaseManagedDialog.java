/*
 * Adapts BaseDialog to the ManagedDialogCallbacks contract so that an outside manager can show and
 * dismiss it. dismissManaged records whether the dialog was preempted before it dismisses, and the
 * state callback receives that flag through the dismiss listener.
 */
package com.renmeto.videochat.app.widget.dialog;

import callback.VoidCallback;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import callback.ActiveStateCallback;

import manager.ManagedDialogCallbacks;

public abstract class BaseManagedDialog extends BaseDialog implements ManagedDialogCallbacks {
    private boolean preempted;

    @Override
    public boolean isCancelAllowed() {
        return true;
    }

    @Override
    public boolean isDismissible() {
        return true;
    }

    @Override
    public void showManaged(FragmentManager fragmentManager) {
        showDialog(fragmentManager);
    }

    @Override
    public void dismissManaged(boolean preempted) {
        this.preempted = preempted;

        dismissNow();
    }

    @Override
    public void setOnStateChange(ActiveStateCallback callback) {
        // Replaces any earlier dismiss listener. The callback reads preempted at dismissal, so it
        // reports the most recent dismissManaged value, or false if dismissManaged was never
        // called.
        setDismissListener((dialog) -> notifyState(callback, dialog));
    }

    @Override
    public void setOnShow(VoidCallback callback) {
        // Replaces any earlier show listener; showDialog calls it after a successful show.
        setShowListener((dialog) -> notifyShow(callback, dialog));
    }

    private void notifyState(ActiveStateCallback activeStateCallback, DialogInterface dialog) {
        activeStateCallback.onStateChanged(this.preempted);
    }

    private static void notifyShow(VoidCallback callback, DialogInterface dialog) {
        callback.call();
    }
}
