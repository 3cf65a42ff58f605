/*
 * Cursor-backed list adapter that lets the base class create or recycle each row view, then gives
 * that view and its position to a swipe item manager owned by this adapter.
 */
package com.renmeto.videochat.app.widget.recycleview.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

import com.daimajia.swipe.implments.SwipeItemMangerImpl;
import com.daimajia.swipe.interfaces.SwipeAdapter;

public abstract class CursorSwipeAdapter extends CursorAdapter implements SwipeAdapter {

    private SwipeItemMangerImpl swipeItemManager = new SwipeItemMangerImpl(this);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);
        // Binding runs on every call, including recycled convertViews, because a reused view may
        // now show a different position.
        swipeItemManager.bind(view, position);
        return view;
    }

    protected CursorSwipeAdapter() {
        super(null, null);
    }

}
