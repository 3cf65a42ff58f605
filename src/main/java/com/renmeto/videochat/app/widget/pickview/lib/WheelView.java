/*
 * Draws a vertical picker wheel from a WheelAdapter and turns it with vertical drags. currentItem
 * is the row drawn in the middle; onDraw places the rows around it through indexAt and shifts them
 * by dragOffset. onTouchEvent grows dragOffset and steps currentItem each time the drag passes
 * half a row. Row height and measured size both follow the paint's text size. The listener hears
 * the final index once a gesture ends, and only if it differs from the item at touch-down.
 */
package com.renmeto.videochat.app.widget.pickview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import listener.OnItemSelectedListener;

/** A vertical wheel of items: the middle row is the current item; a drag turns it. */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Kept within 0..count-1 of the adapter, or 0 when there is no adapter or it is empty.
     */
    private int currentItem;
    private boolean cyclic = true;
    private float lastY;
    /**
     * Pixels the drag has moved past the current row; positive means the finger moved up.
     */
    private float dragOffset;
    /**
     * currentItem at touch-down; compared on lift to decide whether to notify.
     */
    private int itemAtDown;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Re-clamps the kept index against the new adapter's size.
        setCurrentItem(currentItem);
        requestLayout();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // Clamps the index: with 10 items, 15 becomes 9 and -3 becomes 0.
        this.currentItem = count == 0 ? 0 : Math.max(0, Math.min(currentItem, count - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setTextSize(float sp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setSpSize(int sp) {
        setTextSize(sp);
    }

    private float itemHeight() {
        // Row pitch is 1.8 times the font's line spacing; drawing, measuring and the drag
        // threshold all use it.
        return paint.getFontSpacing() * 1.8f;
    }

    /** The item index k rows from the current one, or -1 past the ends of a non-cyclic wheel. */
    private int indexAt(int k) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) return -1;
        int index = currentItem + k;
        // The double modulo wraps negative indices: with 10 items, currentItem 0 and k -2 give -2
        // % 10 = -2, then (-2 + 10) % 10 = 8.
        if (cyclic) return ((index % count) + count) % count;
        return index >= 0 && index < count ? index : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width fits four digits plus 50% and the padding; resolveSize lets the parent's spec
        // override it.
        float width = paint.measureText("0000") * 1.5f;
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(resolveSize((int) width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        // (descent + ascent) / 2 is the negative distance from the baseline to the glyphs' middle,
        // so y - baseline centres each row's text on y.
        float baseline = (paint.descent() + paint.ascent()) / 2f;
        // k runs from -3 to 3: the five visible rows plus one on each side, so rows sliding in
        // during a drag are drawn.
        for (int k = -VISIBLE_ITEMS / 2 - 1; k <= VISIBLE_ITEMS / 2 + 1; k++) {
            int index = indexAt(k);
            if (index < 0) continue;
            float y = centerY + k * itemHeight - dragOffset;
            paint.setColor(k == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, y - baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                itemAtDown = currentItem;
                // Stops parent scroll containers from taking over the gesture mid-drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += lastY - event.getY();
                lastY = event.getY();
                float itemHeight = itemHeight();
                // With 60 px rows, a 70 px upward drag gives offset 70 > 30, so currentItem steps
                // up one and the offset becomes 10. It is a loop so that one fast move can step
                // several rows.
                while (Math.abs(dragOffset) > itemHeight / 2) {
                    int step = dragOffset > 0 ? 1 : -1;
                    if (indexAt(step) < 0) {
                        // On a non-cyclic wheel at its first or last item the drag stops there and
                        // the offset is dropped.
                        dragOffset = 0;
                        break;
                    }
                    currentItem = indexAt(step);
                    dragOffset -= step * itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On lift the wheel snaps straight to the current row, with no settling motion.
                dragOffset = 0;
                invalidate();
                if (currentItem != itemAtDown && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
