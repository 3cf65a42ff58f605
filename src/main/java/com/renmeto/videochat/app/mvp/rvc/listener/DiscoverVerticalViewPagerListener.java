/*
 * Tells the Discover pages which one is visible once scrolling settles. When the pager goes idle
 * on a page other than the last one recorded, that page's fragment gets onPageShow and every other
 * fragment gets onPageHide. The adapter is read from the pager in the constructor, so it must be
 * set on the pager first, and each of its items must be an AbstractDiscoverContentFragment.
 */
package com.renmeto.videochat.app.mvp.rvc.listener;

import androidx.viewpager.widget.ViewPager;

import com.renmeto.videochat.app.mvp.discover.adapter.DiscoverVerticalViewPagerAdapter;
import com.renmeto.videochat.app.mvp.discover.fragment.AbstractDiscoverContentFragment;
import com.renmeto.videochat.app.view.VerticalViewPager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 翻页停止后, 通知Discover主页的当前页显示, 其余页隐藏
 */
public class DiscoverVerticalViewPagerListener implements ViewPager.OnPageChangeListener {
    private static final Logger LOG = LoggerFactory.getLogger(DiscoverVerticalViewPagerListener.class);
    private DiscoverVerticalViewPagerAdapter adapter;
    private VerticalViewPager viewPager;
    /**
     * Starts at 0, so settling on the first page before any other page was shown triggers no show
     * or hide calls.
     */
    private int currentFragmentIndex;

    public DiscoverVerticalViewPagerListener(VerticalViewPager viewPager) {
        this.viewPager = viewPager;
        this.adapter = (DiscoverVerticalViewPagerAdapter) viewPager.getAdapter();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        LOG.debug("onPageSelected position={}", position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        LOG.debug("onPageScrollStateChanged {}", state);
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            int currentItem = viewPager.getCurrentItem();
            LOG.debug("currentItem {} mCurrentDiscoverFragmentIdx {}", currentItem, currentFragmentIndex);
            // Settling back on the same page, as after a short drag that snaps back, sends no
            // callbacks.
            if (currentItem == currentFragmentIndex) {
                return;
            }
            for (int i = 0; i < adapter.getCount(); i++) {
                AbstractDiscoverContentFragment fragment = (AbstractDiscoverContentFragment) adapter.getItem(i);
                if (i == currentItem) {
                    fragment.onPageShow();
                } else {
                    fragment.onPageHide();
                }
            }
            currentFragmentIndex = currentItem;
        }
    }

}
