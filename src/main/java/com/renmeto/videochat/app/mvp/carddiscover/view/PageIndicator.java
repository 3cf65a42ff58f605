/*
 * Marks page indicators as ViewPager page-change listeners; it adds no members.
 */
package com.renmeto.videochat.app.mvp.carddiscover.view;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
