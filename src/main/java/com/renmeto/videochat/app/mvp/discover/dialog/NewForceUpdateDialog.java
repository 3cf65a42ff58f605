/*
 * Force-update dialog whose state-lost check follows a match view: it reports lost state while
 * that view's gift panel is showing, and none when no view is set. Showing and dismissing behave
 * as in the base dialog.
 */
package com.renmeto.videochat.app.mvp.discover.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import com.renmeto.videochat.app.widget.dialog.BaseForceUpdateDialog;

import app.match.view.MatchFragmentView;

public class NewForceUpdateDialog extends BaseForceUpdateDialog {

    private MatchFragmentView listener;

    @Override
    protected boolean isStateLost() {
        if (listener == null) {
            return false;
        }
        return listener.isGiftPanelShowing();
    }

    @Override
    public void showDialog(FragmentManager manager) {
        super.showDialog(manager);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
