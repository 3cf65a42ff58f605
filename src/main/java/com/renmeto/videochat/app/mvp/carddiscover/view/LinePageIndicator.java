/*
 * Draws one short horizontal line per page of a ViewPager and highlights the selected page.
 * setViewPager registers the view as the pager's page-change listener and reads the current item
 * from it. The page count comes from the pager's adapter, both when measuring the width and when
 * drawing. onPageSelected is the only callback that changes state, and it triggers a redraw.
 */
package com.renmeto.videochat.app.mvp.carddiscover.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of short lines, one per page of the ViewPager it is attached to; the current page's line
 * is opaque white and the others translucent.
 */
public class LinePageIndicator extends View implements PageIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineWidth;
    private final float gap;
    private final float strokeWidth;
    private ViewPager viewPager;
    private int currentPage;

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and turned into pixels. At density 2, for example, each line is
        // 32px long, the gap is 8px and the stroke is 4px thick.
        float density = getResources().getDisplayMetrics().density;
        lineWidth = 16 * density;
        gap = 4 * density;
        strokeWidth = 2 * density;
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Unhooks the previous pager first, so only one pager drives currentPage. requestLayout is
     * needed because the measured width depends on the new pager's page count.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    /**
     * Returns 0 when no pager is attached or the pager has no adapter.
     */
    private int pageCount() {
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        // Example at density 1 with no padding: 3 pages give 3*16 + 2*4 = 56px of width and a 2px
        // height. With 0 pages, max() keeps the gap term at 0.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + count * lineWidth + Math.max(0, count - 1) * gap);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + strokeWidth);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        // One page needs no indicator.
        if (count <= 1) {
            return;
        }
        // y sits at the middle of the stroke, so the line's full thickness fits below the top
        // padding.
        float y = getPaddingTop() + strokeWidth / 2;
        float x = getPaddingLeft();
        for (int i = 0; i < count; i++) {
            // 0x66FFFFFF is white with alpha 0x66 out of 0xFF, which draws the pages that are not
            // selected translucent.
            paint.setColor(i == currentPage ? Color.WHITE : 0x66FFFFFF);
            canvas.drawLine(x, y, x + lineWidth, y, paint);
            x += lineWidth + gap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the selected page changes here, so a redraw is enough and no new layout is
        // requested.
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
