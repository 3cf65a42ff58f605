// Stand-in for AndroidSwipeLayout's SwipeLayout (com.daimajia.swipe, not served): the last child is
// the surface, the first the bottom view; dragging the surface left, or open(), reveals the bottom
// view at the right edge.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Only a bottom view at the right edge and a single listener are handled here, while the library
 * also drags from the left, top and bottom edges and keeps a list of listeners.
 */
public class SwipeLayout extends FrameLayout {
    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final int touchSlop;
    private SwipeListener listener;
    private float downX;
    private float startTranslation;
    private boolean dragging;
    private boolean opened;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener listener) {
        this.listener = listener;
    }

    /**
     * This calls onOpen at once, before the 200 ms slide ends, while the library reports the open
     * state only once the surface has settled there.
     */
    public void open(boolean smooth) {
        moveTo(-bottomWidth(), smooth);
        if (!opened) {
            opened = true;
            if (listener != null) listener.onOpen(this);
        }
    }

    public void close(boolean smooth) {
        moveTo(0, smooth);
        if (opened) {
            opened = false;
            if (listener != null) listener.onClose(this);
        }
    }

    private View surface() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int bottomWidth() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    private void moveTo(float x, boolean smooth) {
        View surface = surface();
        if (surface == null) return;
        if (smooth) surface.animate().translationX(x).setDuration(200).start();
        else surface.setTranslationX(x);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View bottomView = getChildAt(0);
            int w = bottomView.getMeasuredWidth();
            bottomView.layout(getWidth() - w, bottomView.getTop(), getWidth(), bottomView.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            View surface = surface();
            startTranslation = surface == null ? 0 : surface.getTranslationX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = surface();
        if (surface == null || bottomWidth() == 0) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startTranslation = surface.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = Math.max(-bottomWidth(), Math.min(0, startTranslation + ev.getX() - downX));
                surface.setTranslationX(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (surface.getTranslationX() < -bottomWidth() / 2f) open(true);
                else close(true);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
