/*
 * Draws a bar that shrinks horizontally through scaleX, starting from the unplayed share of a
 * timed span and reaching zero over the time left, then calls the finish listener. cancelAnimation
 * freezes the bar where it is, and resume continues from its current width. reset hides the bar
 * and readies it for a new start. The idle flag gates both startProgress and resume.
 */
package com.renmeto.videochat.app.mvp.carddiscover.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 左右线形进度条
 */
public class BothLineProgress extends LinearLayout {
    private Context context;
    private Handler handler = new Handler();
    private ViewGroup.LayoutParams layoutParams = null;
    private int mode = 0;
    /**
     * Set to false when a shrink begins and back to true on finish or reset; while it is false,
     * startProgress is ignored.
     */
    private boolean idle = true;

    private OnFinishListener finishListener;
    private boolean paused;

    public interface OnFinishListener {
        void onFinish();
    }

    long duration = 15 * 1000;

    public BothLineProgress(Context c, AttributeSet attr) {
        super(c, attr);
        context = c;
        init();
    }

    private void init() {
    }

    private void animateShrink(long duration) {
        // A negative span, as when the elapsed time is past the total, becomes 10 ms so the bar
        // still runs out at once.
        if (duration < 0) duration = 10;

        // The old listener is dropped before cancelling, so the cancelled run cannot report a
        // finish.
        animate().setListener(null).cancel();
        animate().scaleX(0)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only a shrink that really reached zero width counts as finished.
                        if (getScaleX() != 0) return;

                        if (!idle) {
                            idle = true;
                            animate().setListener(null);
                            finishListener.onFinish();
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        idle = false;
                    }
                })
                .start();
    }

    public void cancelAnimation() {
        animate().setListener(null).cancel();
    }

    public void reset() {
        idle = true;
        setVisibility(GONE);
        animate().setListener(null).cancel();
    }

    public void resume() {
        if (idle) return;
        // Remaining time is the full duration scaled by the width left: 15000 ms at scale 0.4
        // gives 6000 ms.
        animateShrink((long) (duration * getScaleX()));
    }

    /**
     * @param progressValue 已经播放时长
     * @param duration      总时长
     */
    public void startProgress(long progressValue, long duration, int i, int mode) {
        if (!idle) return;

        this.duration = duration;
        this.mode = mode;
        if (getVisibility() != VISIBLE) setVisibility(VISIBLE);
        // For example, 5000 of 15000 ms elapsed gives a start scale of about 0.667, then a 10000
        // ms shrink.
        float percent = 1 - (progressValue / (float) duration);
        try {
            setScaleX(percent);
        } catch (Exception e) {
            setScaleX(1);
        }
        animateShrink(duration - progressValue);
    }

    public void start(long timeElapied, long totalTime) {
        startProgress(timeElapied, totalTime, 16, 1);
    }

    public void setOnBothLineProgressFinishListener(OnFinishListener listener) {
        finishListener = listener;
    }

    public void setPause(boolean paused) {
        this.paused = paused;
    }

    public void setPorgressColor(String colorStr) {
        int color = Color.parseColor(colorStr);
        setBackgroundColor(color);
    }
}
