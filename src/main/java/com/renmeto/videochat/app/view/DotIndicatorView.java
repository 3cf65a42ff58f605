/*
 * A horizontal row of page dots whose two background drawables come from subclasses. setItemCount
 * adds or removes ImageViews until the row matches the count, then marks one dot as selected.
 * setCurrentPosition repaints every dot with one of the two shared drawables.
 */
package com.renmeto.videochat.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract  class DotIndicatorView extends LinearLayout {

    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;

    /**
     * The abstract factories are called from this constructor, so subclass overrides run before
     * the subclass's own fields are initialized.
     */
    public DotIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        selectedDrawable = createSelectedDrawable();
        unselectedDrawable = createUnselectedDrawable();
    }

    protected int getItemMarginLeft() {
        return 0;
    }

    protected int getItemMarginRight() {
        return 0;
    }

    protected abstract Drawable createSelectedDrawable();

    protected abstract Drawable createUnselectedDrawable();

    /**
     * Each dot is wrap-content and uses the margin hooks on both sides, so subclasses control
     * spacing by overriding them.
     */
    private ImageView getNewItemView() {
        ImageView imageView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(getItemMarginLeft(), 0, getItemMarginRight(), 0);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * Existing dots are reused. For example, going from 5 to 3 removes the last two, and going
     * from 3 to 5 appends two new ones.
     */
    public void setItemCount(int count, int mSelected) {
        // For a count of 0 or 1 the row is cleared first. A count of 1 then gets one fresh dot,
        // which setCurrentPosition leaves without a background.
        if (count <= 1) {
            removeAllViews();
        }

        int childCount = getChildCount();
        // The else branch removes from the end backwards, so the indices still to be removed stay
        // valid.
        if (childCount <= count) {
            for (int index = childCount; index < count; index++) {
                addView(getNewItemView());
            }
        } else {
            for (int index = childCount - 1; index >= count; index--) {
                removeViewAt(index);
            }
        }
        setCurrentPosition(mSelected);
    }

    /**
     * With one dot or none nothing is painted, and a negative position is ignored.
     */
    public void setCurrentPosition(int selected) {
        if (selected < 0 || getChildCount() <=1) {
            return;
        }

        // A position past the last dot wraps to 0, so 7 with 5 dots selects the first.
        if (selected > (getChildCount() - 1)) {
            selected = 0;
        }
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View localView = getChildAt(index);
            boolean selectCurrent = index == selected ;
            localView.setBackground(selectCurrent ? selectedDrawable : unselectedDrawable);
        }

    }
}
