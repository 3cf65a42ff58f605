/*
 * Stacks the first few adapter items on top of one another, each centered in the RecyclerView, and
 * tells an optional listener when each layout pass finishes. onLayoutChildren adds items in
 * reverse position order, so item 0 is added last and drawn on top. Every card behind item 0 is
 * shifted down by NetworkConfig.spacing.
 */
package com.renmeto.videochat.app.widget.swipecard.swipe;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.config2.NetworkConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OverLayLayoutManager extends RecyclerView.LayoutManager {

    Logger logger = LoggerFactory.getLogger(OverLayLayoutManager.class);

    private OnLayoutCompleteListener listener;

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrapping every attached view first makes each pass rebuild the stack from scratch, and
        // getViewForPosition below can reuse the scrapped views.
        detachAndScrapAttachedViews(recycler);

        int itemCount = getItemCount();
        if (itemCount < 1) {
            return;
        }

        // Caps the stack at NetworkConfig.retryCount cards. For example, with 10 items and a cap
        // of 3, positions 2, 1 and 0 are laid out in that order.
        int needLayout = Math.min(itemCount, NetworkConfig.retryCount);

        for (int i = needLayout - 1; i >= 0; i--) {
            View itemView = recycler.getViewForPosition(i);
            // Every card gets the same elevation, so drawing order follows addView order; that is
            // why the loop runs backward.
            itemView.setElevation(1);
            addView(itemView);
            measureChildWithMargins(itemView, 0, 0);

            //居中摆放
            int l = (getWidth() - getDecoratedMeasuredWidth(itemView)) / 2;
            int t = (getHeight() - getDecoratedMeasuredHeight(itemView)) / 2;
            layoutDecoratedWithMargins(itemView, l, t, l + getDecoratedMeasuredWidth(itemView), t + getDecoratedMeasuredHeight(itemView));

            // Only the front card sits exactly centered. Setting 0 in the else branch also clears
            // any shift a recycled view carried from an earlier pass.
            if (i > 0) {
                itemView.setTranslationY(NetworkConfig.spacing);
            } else {
                itemView.setTranslationY(0);
            }
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (null != listener) {
            listener.onLayoutFinished();
        }
    }

    public interface OnLayoutCompleteListener {

        void onLayoutFinished();
    }
}
