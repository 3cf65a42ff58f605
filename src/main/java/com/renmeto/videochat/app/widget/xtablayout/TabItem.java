package com.renmeto.videochat.app.widget.xtablayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Holds a tab's text, icon and custom layout id in package-visible fields; the constructor sets
 * none of them.
 */
public final class TabItem extends View {
    /**
     * This allows a text title to be specified for the tab.
     */
    CharSequence text;

    /**
     * This allows an icon to be specified for the tab.
     */
    Drawable icon;

    /**
     * This allows a custom view to be specified for the tab.
     */
    int customLayoutId;

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
