/*
 * Draws one rounded bar per photo and a highlighted bar that slides from the previous page to the
 * current one over 300 ms at constant speed. onMeasure works out the bar width and corner radius
 * that onDraw uses. selectPage checks the request and starts the slide, and each animation frame
 * redraws with the new progress.
 */
package com.renmeto.videochat.app.widget.swipecard.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import app.util.DimenUtils;

public class PhotoIndicatorView extends View {

    private Paint inactivePaint, activePaint;

    // photo count
    private int count;
    // width of photo indicator
    private int itemWidth;
    // the gap between item, default 1dp
    private int gap;

    private Rect indicatorRect;
    private RectF indicatorRectF;

    private int viewWidth, viewHeight;
    private float cornerRadius;

    private int currentIndex;
    /**
     * The highlight's left edge moves from this page's bar toward currentIndex's bar as
     * slideProgress goes from 0 to 1.
     */
    private int previousIndex;
    /**
     * Starts at 0, so before any slide the highlight sits on previousIndex.
     */
    private float slideProgress;
    private ValueAnimator slideAnimator;

    public PhotoIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        // Three bars are drawn until setCount changes this.
        count = 3;
        // The gap is trimmed from both ends of each bar, so neighbouring bars are 2 gaps apart.
        gap = DimenUtils.dpToPx(1.0f);

        indicatorRect = new Rect();
        indicatorRectF = new RectF();

        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Inactive bars are drawn with a partly transparent paint. The active bar's paint is fully
        // opaque.
        inactivePaint.setColor(0x99ffffff);

        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint.setColor(0xffffffff);

        slideAnimator = ValueAnimator.ofFloat(0, 1.0f);
        slideAnimator.setDuration(300);
        slideAnimator.setInterpolator(new LinearInterpolator());
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                slideProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
    }

    public boolean selectPage(int page) {
        // Returns false without changing state when the view is not visible, the page is already
        // current, or the page is out of range. For example, with 3 bars, page 3 is rejected.
        if (getVisibility() != View.VISIBLE) {
            return false;
        }
        if (page == currentIndex) {
            return false;
        }
        if (page < 0 || page >= count) {
            return false;
        }
        // The slide always starts from the page selected before. A call made mid-slide therefore
        // jumps the start point to the previous target.
        previousIndex = currentIndex;
        currentIndex = page;
        slideAnimator.start();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // No bars are drawn when count is zero or negative.
        if (count <= 0) {
            return;
        }

        for (int i = 0; i < count; i++) {
            // Bar i runs from i * itemWidth + gap to (i + 1) * itemWidth - gap. For example, with
            // a width of 100 and a gap of 2, bar 1 spans 102 to 198.
            indicatorRect.set(i * itemWidth + gap, 0, (i + 1) * itemWidth - gap, viewHeight);
            indicatorRectF.set(indicatorRect);
            canvas.drawRoundRect(indicatorRectF, cornerRadius, cornerRadius, inactivePaint);
        }

        // The left edges are interpolated linearly. For example, going from page 0 to page 2 at
        // progress 0.5 with a width of 100 and a gap of 2 gives 2 + (202 - 2) * 0.5 = 102.
        float x = previousIndex * itemWidth + gap + (currentIndex * itemWidth + gap - (previousIndex * itemWidth + gap)) * slideProgress;

        // The highlight is exactly as wide as an inactive bar, itemWidth - 2 * gap.
        indicatorRect.set((int) x, 0, (int) (x + itemWidth - gap * 2), viewHeight);
        indicatorRectF.set(indicatorRect);
        canvas.drawRoundRect(indicatorRectF, cornerRadius, cornerRadius, activePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // A radius of about half the height gives each bar rounded, pill-shaped ends.
        cornerRadius = (viewHeight + 0.5f) / 2;
        if (count > 0) {
            // Integer division leaves any remainder unused at the right edge. For example, 301 px
            // split into 3 bars gives 100 px each.
            itemWidth = viewWidth / count;
        } else {
            itemWidth = 0;
        }
    }

    public void setCount(int count) {
        // Only currentIndex is reset here. itemWidth keeps its last measured value until onMeasure
        // runs again.
        this.count = count;
        currentIndex = 0;
    }
}
