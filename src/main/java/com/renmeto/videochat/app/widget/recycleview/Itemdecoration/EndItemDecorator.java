/*
 * Gives extra trailing space after the final item of a list by setting a right-hand offset on the
 * child view that holds the adapter's last position.
 */
package com.renmeto.videochat.app.widget.recycleview.Itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DimenUtils;

public class EndItemDecorator extends RecyclerView.ItemDecoration {
    private int spacing;

    /** spacing is in dp, added after the last item. */
    public EndItemDecorator(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View v, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() != null) {
            int position = parent.getChildAdapterPosition(v);
            // Only the last position gets the offset, and only the right side is set. The dp value
            // is converted to pixels on every call, so the gap scales with screen density.
            if (position == parent.getAdapter().getItemCount() - 1) {
                outRect.right = DimenUtils.dpToPx(spacing);
            }
        }
    }
}
