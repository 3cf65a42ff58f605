package com.renmeto.videochat.app.mvp.chat.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Vertical list manager that survives a layout pass racing a data change: RecyclerView's
 * "Inconsistency detected" IndexOutOfBoundsException is logged instead of crashing, and the next
 * pass lays the list out again.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    private static final Logger logger = LoggerFactory.getLogger(WrapContentLinearLayoutManager.class);

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            logger.warn("layout after an inconsistent data change", e);
        }
    }
}
