/*
 * Simple cursor adapter variant that lets the base class build or recycle each row. It then passes
 * every row view and its position to a swipe item manager that this adapter creates for itself.
 */
package com.renmeto.videochat.app.widget.recycleview.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.daimajia.swipe.implments.SwipeItemMangerImpl;
import com.daimajia.swipe.interfaces.SwipeAdapter;

public abstract class SimpleCursorSwipeAdapter extends SimpleCursorAdapter implements
        SwipeAdapter {

    private SwipeItemMangerImpl swipeItemManager = new SwipeItemMangerImpl(this);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);
        // This runs for recycled views as well as new ones, so the manager always sees the
        // position the view currently shows.
        swipeItemManager.bind(view, position);
        return view;
    }

    protected SimpleCursorSwipeAdapter() {
        super(null, 0, null, null, null);
    }

}
