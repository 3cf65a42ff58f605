package chat;

import android.app.Activity;

import com.renmeto.videochat.app.mvp.rvc.dialog.ServerBusyDialog;

import app.match.view.MatchFragmentView;
import app.match.view.MatchPresenter;

/**
 * The server-busy dialog's Continue leaves matching, as the match-stop dialog's OK does; the
 * dialog's state counts as lost once the host screen has no live activity.
 */
public class BusyDialogListener implements ServerBusyDialog.ServerBusyListener {

    private final MatchFragmentView host;
    private final MatchPresenter controller;

    public BusyDialogListener(MatchFragmentView host, MatchPresenter controller) {
        this.host = host;
        this.controller = controller;
    }

    @Override
    public void onAction() {
        controller.leaveMatch();
    }

    @Override
    public boolean shouldInterceptDismiss() {
        Activity activity = host.getAgoraActivity();
        return activity == null || activity.isFinishing();
    }
}
