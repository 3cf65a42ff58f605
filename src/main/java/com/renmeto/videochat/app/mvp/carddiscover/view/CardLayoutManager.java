/*
 * Lays out RecyclerView items as a stack of centered cards with no scrolling. Each layout pass
 * scraps every attached view and re-adds at most the first two positions. The higher position is
 * added first, so position 0 is drawn on top. Each child is measured with its margins and centered
 * in the RecyclerView's bounds.
 */
package com.renmeto.videochat.app.mvp.carddiscover.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

/**
 * Card LayoutManager
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {

    private RecyclerView recyclerView;

    /**
     * 传入RecyclerView
     */
    public CardLayoutManager(@NonNull RecyclerView recyclerView) {
        this.recyclerView = requireNonNullValue(recyclerView);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // MATCH_PARENT in both directions makes each card as large as the RecyclerView unless the
        // item sets its own size.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Neither axis scrolls; this and the vertical check both return false.
     */
    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrapping everything first rebuilds the stack on every pass, so repeated layouts never
        // duplicate views.
        detachAndScrapAttachedViews(recycler);

        int itemCount = getItemCount();

        // With two or more items only positions 1 and 0 are shown; later items get no view.
        if (itemCount > 1) {

            // Views added later draw above earlier ones, so counting down puts position 0 in
            // front.
            for (int i = 1; i >= 0; i--) {
                View viewForPosition = recycler.getViewForPosition(i);
                addView(viewForPosition);

                measureChildWithMargins(viewForPosition, 0, 0);

                // Half the leftover space on each side centers the card: a 1000 px card in a 1080
                // px wide view starts at x 40.
                int dx = (getWidth() - getDecoratedMeasuredWidth(viewForPosition));
                int dy = (getHeight() - getDecoratedMeasuredHeight(viewForPosition));
                layoutDecoratedWithMargins(viewForPosition, dx / 2, dy / 2,
                        dx / 2 + getDecoratedMeasuredWidth(viewForPosition),
                        dy / 2 + getDecoratedMeasuredHeight(viewForPosition));
                if (i == 1) {
                    int w = i - 1;
                    viewForPosition.setScaleX(1 - w * 0);
                    viewForPosition.setScaleY(1 - w * 0);

                    viewForPosition.setTranslationY(w * viewForPosition.getMeasuredHeight() / 40000);
                } else if (i > 0) {
                    viewForPosition.setScaleX(1 - i * 0);
                    viewForPosition.setScaleY(1 - i * 0);
                    viewForPosition.setTranslationY((viewForPosition.getMeasuredHeight() * i) / 40000);
                }
            }
        } else {
            // With one item only position 0 is added; with none the loop does not run and nothing
            // is shown.
            for (int i = itemCount - 1; i >= 0; i--) {
                View viewForPosition = recycler.getViewForPosition(i);
                addView(viewForPosition);
                measureChildWithMargins(viewForPosition, 0, 0);
                int dx = (getWidth() - getDecoratedMeasuredWidth(viewForPosition));
                int dy = (getHeight() - getDecoratedMeasuredHeight(viewForPosition));
                layoutDecoratedWithMargins(viewForPosition, dx / 2, dy / 2,
                        dx / 2 + getDecoratedMeasuredWidth(viewForPosition),
                        dy / 2 + getDecoratedMeasuredHeight(viewForPosition));
                if (i > 0) {
                    viewForPosition.setScaleX(1 - i * 0);
                    viewForPosition.setScaleY(1 - i * 0);

                    viewForPosition.setTranslationY((viewForPosition.getMeasuredHeight() * i) / 40000);
                }
            }
        }
    }

    private <T> T requireNonNullValue(T value) {
        return Objects.requireNonNull(value);
    }
}
