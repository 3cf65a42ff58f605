/*
 * RecyclerView subclass that overrides touch interception, touch dispatch and adapter assignment,
 * and reports how many child views are currently attached.
 */
package com.renmeto.videochat.app.widget.swipe;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView {

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The base interception logic runs before the action is inspected, so the superclass still
        // sees every event.
        boolean result = super.onInterceptTouchEvent(event);
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                throw null;
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        throw null;
    }

    protected SwipeMenuRecyclerView() {
        super(null);
    }

    public int getRealChildCount(){
        // This counts only the child views that are currently laid out, not the adapter's items.
        return getChildCount();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        throw null;
    }

}
