package com.renmeto.videochat.app.mvp.rvc.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.match.view.MatchPresenter;

public class DiscoverServerBusyDialog extends ServerBusyDialog {

    private MatchPresenter pauseController2;

    @Override
    public void onDestroyView() {
        // setPauseController must run before the view is created, or this pause() throws. The base
        // setup, click listeners included, never runs here.
        if (!dismissed) pauseController2.resume();
        dismissed = false;
        // The base class sees its own null controller here, so resume runs only once.
        super.onDestroyView();
    }

    // Keeps its own controller; the one in the base class stays unset.
    @Override
    public void setPauseController(MatchPresenter pause) {
        pauseController2 = pause;
    }

    // Only pauses; the base view setup is not run here.
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        pauseController2.pause();
    }
}
