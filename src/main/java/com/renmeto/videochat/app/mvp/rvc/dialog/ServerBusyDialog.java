/*
 * Pauses the match presenter when the view is created and resumes it when the view is destroyed,
 * unless the continue button closed the dialog. The continue button notifies the listener before
 * dismissing, while the update button only dismisses. setPauseController must be called before the
 * view is created, since onViewCreated calls pause on that controller.
 */
package com.renmeto.videochat.app.mvp.rvc.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.widget.dialog.BaseDialog;
import com.renmeto.videochat.databinding.DialogServerBusyBinding;

import app.match.view.MatchPresenter;

public class ServerBusyDialog extends BaseDialog {

    private DialogServerBusyBinding binding;
    private MatchPresenter pauseController;
    private ServerBusyListener listener;
    protected boolean dismissed;

    @Override
    protected boolean isStateLost() {
        if (listener != null) {
            return listener.shouldInterceptDismiss();
        }
        return super.isStateLost();
    }

    @Override
    public void onDestroyView() {
        // Resume is skipped after continue, and the flag is then reset so a reused instance
        // resumes again next time.
        if (!dismissed && pauseController != null) pauseController.resume();
        dismissed = false;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelOnBack(true);
        bindClickListeners();
        pauseController.pause();
    }

    private void bindClickListeners() {
        binding.tvDialogServerBusyUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // This leaves dismissed false, so onDestroyView still resumes the presenter.
                dismissNow();
            }
        });
        binding.tvDialogServerBusyContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Set before dismissNow so onDestroyView sees it and skips the resume.
                dismissed = true;
                if (listener != null) listener.onAction();
                dismissNow();
            }
        });
    }

    public void setListener(ServerBusyListener listener) {
        this.listener = listener;
    }

    public void setPauseController(MatchPresenter pause) {
        pauseController = pause;
    }

    @Nullable
    @Override
    protected ViewBinding createBinding(@NonNull LayoutInflater inflater) {
        binding = DialogServerBusyBinding.inflate(inflater);
        return binding;
    }

    public interface ServerBusyListener {

        void onAction();

        boolean shouldInterceptDismiss();

    }

}
