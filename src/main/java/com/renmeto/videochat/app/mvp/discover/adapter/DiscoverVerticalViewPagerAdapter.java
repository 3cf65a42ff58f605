/*
 * Pages through exactly two content fragments given at construction, the first at page 0 and the
 * second at page 1. The same instances are returned each time the pager asks for a page.
 */
package com.renmeto.videochat.app.mvp.discover.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renmeto.videochat.app.mvp.discover.fragment.AbstractDiscoverContentFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoverVerticalViewPagerAdapter extends FragmentStatePagerAdapter {
    private static final Logger LOG = LoggerFactory.getLogger(DiscoverVerticalViewPagerAdapter.class);
    private AbstractDiscoverContentFragment firstFragment;
    private AbstractDiscoverContentFragment secondFragment;
    private List<AbstractDiscoverContentFragment> fragments;

    public DiscoverVerticalViewPagerAdapter(FragmentManager fm, AbstractDiscoverContentFragment first, AbstractDiscoverContentFragment second) {
        super(fm);
        this.firstFragment = first;
        this.secondFragment = second;
        // Built once here, so this order fixes the page order and the count of two.
        this.fragments = new ArrayList<>(Arrays.asList(this.firstFragment, this.secondFragment));
    }

    @Override
    public Fragment getItem(int position) {
        LOG.debug("get itme position {}", position);
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
