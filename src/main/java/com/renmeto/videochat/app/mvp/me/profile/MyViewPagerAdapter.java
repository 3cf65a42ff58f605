/*
 * Pages a fixed list of prebuilt card views in a ViewPager. Each page's view is attached when the
 * pager creates it and detached when the pager destroys it, and the view is its own page key, so
 * pages are matched by identity.
 */
package com.renmeto.videochat.app.mvp.me.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import profile.ProfileCardView;

public class MyViewPagerAdapter extends PagerAdapter {
    private List<ProfileCardView> items;
    private Context context;

    public MyViewPagerAdapter(List<ProfileCardView> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view takes only one parent, so a page must be destroyed before its position is
        // instantiated again.
        View viewItem = items.get(position);
        container.addView(viewItem);
        return viewItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
