// Stand-in for AndroidSwipeLayout's item manager (com.daimajia.swipe, not served): keeps which row
// is open while rows are recycled, and closes the open one when another opens.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeAdapter;

/**
 * Only one row can be open at a time, as in the library's Single mode; the library's Multiple
 * mode, where several rows stay open, is not offered here.
 */
public class SwipeItemMangerImpl {
    private final SwipeAdapter adapter;
    private int openPosition = -1;
    private SwipeLayout openLayout;

    public SwipeItemMangerImpl(SwipeAdapter adapter) {
        this.adapter = adapter;
    }

    public void bind(View view, final int position) {
        SwipeLayout layout = view.findViewById(adapter.getSwipeLayoutResourceId(position));
        if (layout == null) return;
        layout.setSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onOpen(SwipeLayout opened) {
                if (openLayout != null && openLayout != opened) openLayout.close(true);
                openLayout = opened;
                openPosition = position;
            }

            @Override
            public void onClose(SwipeLayout closed) {
                if (openLayout == closed) openLayout = null;
                if (openPosition == position) openPosition = -1;
            }
        });
        if (position == openPosition) layout.open(false);
        else layout.close(false);
    }
}
