// Stand-in for RollViewPager's LoopPagerAdapter (com.jude.rollviewpager, not served): repeats the
// real pages many times over so the pager can roll on without end.
package com.jude.rollviewpager.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jude.rollviewpager.RollPagerView;

public abstract class LoopPagerAdapter extends PagerAdapter {
    private static final int ROUNDS = 10000;

    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    public abstract int getRealCount();

    public abstract View getView(ViewGroup container, int position);

    @Override
    public int getCount() {
        int real = getRealCount();
        return real <= 1 ? real : real * ROUNDS;
    }

    /** The first item of the middle round, from which the pager can roll either way. */
    public int getStartItem() {
        return getRealCount() <= 1 ? 0 : getRealCount() * (ROUNDS / 2);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    // Pages are built again on every data change.
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
