/*
 * An always-indeterminate progress bar built with the platform's default progress bar style.
 */
package com.renmeto.videochat.app.widget.circleloadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The turning circle shown while something loads or saves. */
public class LoadingView extends ProgressBar {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }
}
