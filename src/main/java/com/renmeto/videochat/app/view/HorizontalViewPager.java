/*
 * A ViewPager whose touch handling can be turned off. Swiping is disabled until
 * setEnableSwipe(true) is called, while programmatic page changes still work.
 */
package com.renmeto.videochat.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HorizontalViewPager extends ViewPager {

    private static final Logger logger = LoggerFactory.getLogger(HorizontalViewPager.class);

    /**
     * Defaults to false, so a new pager ignores swipes.
     */
    private boolean swipeEnabled;

    protected HorizontalViewPager() {
        super(null);
    }

    public HorizontalViewPager(Context context) {
        super(context);
    }

    public HorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The && short-circuits, so when swiping is off the ViewPager touch logic is never invoked and
     * the event goes to the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);
    }

    public void setEnableSwipe(boolean enableSwipe) {
        this.swipeEnabled = enableSwipe;
    }
}
