/*
 * Subclasses the material TabLayout and adds no behaviour. Its three constructors pass straight to
 * the matching TabLayout ones, so the view can be built in code or inflated from XML, with or
 * without a default style attribute.
 */
package com.renmeto.videochat.app.widget.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

/** The app's tab strip over a ViewPager: the material TabLayout. */
public class XTabLayout extends TabLayout {
    public XTabLayout(@NonNull Context context) {
        super(context);
    }

    public XTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
