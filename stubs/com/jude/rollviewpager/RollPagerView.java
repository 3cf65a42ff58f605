// Stand-in for RollViewPager's RollPagerView (com.jude.rollviewpager, not served): a ViewPager that
// moves to the next page every play delay, with a page indicator at its bottom.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

public class RollPagerView extends FrameLayout {
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            handler.postDelayed(this, delay);
        }
    };
    private HintView hintView;
    private int delay = 3000;

    /**
     * The attributes go only to FrameLayout; the library's own rollviewpager XML attributes, such
     * as play delay and hint gravity, are ignored here, so rolling starts at the 3000 ms default
     * until setPlayDelay is called.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int real = realCount();
                if (hintView != null && real > 0) hintView.setCurrent(position % real);
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                dataChanged();
            }
        });
        dataChanged();
        play();
    }

    public void setHintView(HintView hint) {
        if (hintView != null) removeView((View) hintView);
        hintView = hint;
        addView((View) hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        initHint();
    }

    public void setHintPadding(int left, int top, int right, int bottom) {
        if (hintView != null) ((View) hintView).setPadding(left, top, right, bottom);
    }

    public void setPlayDelay(int delay) {
        this.delay = delay;
        play();
    }

    public void pause() {
        handler.removeCallbacks(roll);
    }

    private void play() {
        handler.removeCallbacks(roll);
        if (isAttachedToWindow()) handler.postDelayed(roll, delay);
    }

    private int realCount() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof LoopPagerAdapter) return ((LoopPagerAdapter) adapter).getRealCount();
        return adapter == null ? 0 : adapter.getCount();
    }

    private void initHint() {
        if (hintView == null) return;
        // The gravity is always centre in this stub, whereas the library takes it from its hint
        // gravity attribute.
        hintView.initView(realCount(), Gravity.CENTER);
        int real = realCount();
        if (real > 0) hintView.setCurrent(viewPager.getCurrentItem() % real);
    }

    private void dataChanged() {
        PagerAdapter adapter = viewPager.getAdapter();
        // Pages that come after an empty start begin in the middle round, so the pager rolls both ways.
        if (adapter instanceof LoopPagerAdapter && viewPager.getCurrentItem() < realCount()) {
            viewPager.setCurrentItem(((LoopPagerAdapter) adapter).getStartItem(), false);
        }
        initHint();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }
}
