/*
 * Implements ValueAnimatorImpl on one platform ValueAnimator, forwarding each call to it. It also
 * adapts the platform's listener types to the impl's argument-free callbacks.
 */
package com.renmeto.videochat.app.widget.xtablayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

/**
 * @hide
 */
class ValueAnimatorImplBase extends ValueAnimatorCompat.ValueAnimatorImpl {
    /**
     * One platform animator per instance, created with no values; it gets them only through
     * setFloatValues or setIntValues.
     */
    final ValueAnimator animator = new ValueAnimator();

    @Override
    public void setDuration(int duration) {
        // The int duration in milliseconds is widened to the long that ValueAnimator.setDuration
        // takes.
        animator.setDuration(duration);
    }

    @Override
    public void setFloatValues(float from, float to) {
        animator.setFloatValues(from, to);
    }

    @Override
    public float getAnimatedFraction() {
        return animator.getAnimatedFraction();
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void cancel() {
        animator.cancel();
    }

    @Override
    public void addListener(final ImplAnimatorListener listener) {
        // Each call adds a further platform listener, and earlier ones stay registered.
        // AnimatorListenerAdapter means only start, end and cancel are forwarded; repeat events
        // are ignored.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel();
            }
        });
    }

    @Override
    public void addUpdateListener(final ImplAnimatorUpdateListener listener) {
        // The platform animator argument is dropped because the impl's callback takes none.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                listener.onAnimationUpdate();
            }
        });
    }

    @Override
    public int getAnimatedValue() {
        // Casts the boxed animated value to int, which suits values set through setIntValues.
        return (int) animator.getAnimatedValue();
    }

    @Override
    public long getDuration() {
        return animator.getDuration();
    }

    @Override
    public void setIntValues(int from, int to) {
        animator.setIntValues(from, to);
    }
}
