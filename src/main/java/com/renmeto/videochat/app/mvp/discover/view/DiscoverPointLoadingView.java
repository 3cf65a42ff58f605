/*
 * Shows a three-dot loading indicator. A Handler reposts one Runnable every 500 ms, and each tick
 * steps a phase counter that shows or hides the second and third dots while the first dot stays as
 * it is. The loop runs only while the window is visible: onWindowVisibilityChanged starts it on
 * VISIBLE and stops it on any other state. Dot backgrounds can be set per dot or all the same.
 */
package com.renmeto.videochat.app.mvp.discover.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.renmeto.videochat.databinding.ViewDiscoverPointLoadingBinding;

import app.util.ResourceUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoverPointLoadingView extends LinearLayout {

	private static final Logger LOG = LoggerFactory.getLogger(DiscoverPointLoadingView.class);

    private int intervalMillis = 500;
    private int dotPhase = 0;
	private ViewDiscoverPointLoadingBinding binding;
    private Handler handler;
    /**
     * The Runnable reposts itself after each step, so a single post keeps the loop going until
     * removeCallbacks cancels it.
     */
    private Runnable animationRunnable = new Runnable() {
        @Override
        public void run()
        {
            advanceDot();
            handler.postDelayed(DiscoverPointLoadingView.this.animationRunnable, DiscoverPointLoadingView.this.intervalMillis);
        }
    };

	public DiscoverPointLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		binding = ViewDiscoverPointLoadingBinding.inflate((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE), this, true);
		// The Handler is bound to the looper of the thread that builds the view, so ticks touch
		// the dots on that thread.
		handler = new Handler();
	}

    private void advanceDot() {
        // From the starting 0 the first tick gives 1 (both dots hidden), then 2 (second shown),
        // then 0 (both shown), repeating.
        dotPhase = (dotPhase + 1) % 3;
        switch (dotPhase) {
            case 0:
                binding.loadingTwo.setVisibility(VISIBLE);
                binding.loadingThree.setVisibility(VISIBLE);
                break;
            case 1:
                binding.loadingTwo.setVisibility(INVISIBLE);
                binding.loadingThree.setVisibility(INVISIBLE);
                break;
            case 2:
                binding.loadingTwo.setVisibility(VISIBLE);
                binding.loadingThree.setVisibility(INVISIBLE);
                break;
        }
    }
    
    private void startAnimation() {
		LOG.debug("startAnimation");
    	// Removing any pending post first stops a repeated VISIBLE event from queueing a second
    	// loop that would tick twice as often.
    	handler.removeCallbacks(animationRunnable);
    	handler.postDelayed(animationRunnable, intervalMillis);
    }
    
    private void stopAnimation() {
    	if(handler != null) {
			LOG.debug("stopAnimation");
    		handler.removeCallbacks(animationRunnable);
    	}
    }

	public void setPointColors(int index1, int index2, int index3) {
		binding.loadingOne.setBackground(ResourceUtils.getDrawableById(index1));
		binding.loadingTwo.setBackground(ResourceUtils.getDrawableById(index2));
		binding.loadingThree.setBackground(ResourceUtils.getDrawableById(index3));
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if(visibility != View.VISIBLE) {
			stopAnimation();
		} else {
			startAnimation();
		}
	}

	/**
	 * The same drawable id goes to all three dots.
	 */
	public void setSamePointStyle(int p) {
		setPointColors(p, p, p);
	}
}
