/*
 * A swipe-controlled pager whose single-argument setCurrentItem jumps straight to the page, with
 * no scroll animation.
 */
package com.renmeto.videochat.app.view;

import android.content.Context;
import android.util.AttributeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HorizontalNoSmoothViewPager extends HorizontalViewPager {
    private static final Logger logger = LoggerFactory.getLogger(HorizontalNoSmoothViewPager.class);

    public HorizontalNoSmoothViewPager(Context context) {
        super(context);
    }

    public HorizontalNoSmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sends the one-argument call to the two-argument form with smoothScroll set to false.
     */
    @Override
    public void setCurrentItem(final int item) {
        setCurrentItem(item, false);
    }

}
