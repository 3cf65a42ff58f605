/*
 * Puts an animation backend behind ValueAnimatorImpl so that callers use a single API. Every
 * public method forwards directly to the impl passed to the constructor. The two listener methods
 * adapt callbacks: the impl's argument-free callbacks are wrapped so that each one hands this
 * wrapper to the caller's listener. ValueAnimatorProvider builds instances backed by
 * ValueAnimatorImplBase.
 */
package com.renmeto.videochat.app.widget.xtablayout;

import android.view.animation.Interpolator;

/**
 * ValueAnimator compatibility wrapper
 *
 * @hide
 */
class ValueAnimatorCompat {

    /**
     * With the platform-backed impl, this fires once per animation frame.
     */
    interface AnimatorUpdateCallback {
        void onAnimationUpdate(ValueAnimatorCompat animator);
    }

    /**
     * Callbacks receive the compat wrapper, not the platform animator.
     */
    interface AnimatorStateListener {
        void onAnimationStart(ValueAnimatorCompat animator);
        void onAnimationEnd(ValueAnimatorCompat animator);
        void onAnimationCancel(ValueAnimatorCompat animator);
    }

    /**
     * Lets callers obtain animators without naming the impl class.
     */
    interface AnimatorFactory {
        ValueAnimatorCompat createAnimator();
    }

    /**
     * Fixed for the wrapper's lifetime; every call is delegated to it.
     */
    private final ValueAnimatorImpl impl;

    /**
     * The backend contract. Its listeners take no arguments, so ValueAnimatorCompat supplies the
     * animator reference itself.
     */
    abstract static class ValueAnimatorImpl {
        interface ImplAnimatorUpdateListener {
            void onAnimationUpdate();
        }

        interface ImplAnimatorListener {
            void onAnimationStart();
            void onAnimationEnd();
            void onAnimationCancel();
        }

        abstract void setDuration(int duration);
        abstract void setFloatValues(float from, float to);
        abstract float getAnimatedFraction();
        abstract void setInterpolator(Interpolator interpolator);
        abstract void start();
        abstract boolean isRunning();
        abstract void cancel();
        abstract void addListener(ImplAnimatorListener listener);
        abstract void addUpdateListener(ImplAnimatorUpdateListener listener);
        /**
         * Returns an int, matching values set through setIntValues.
         */
        abstract int getAnimatedValue();
        abstract long getDuration();
        abstract void setIntValues(int from, int to);
    }

    /**
     * Package-private, so code outside this package obtains instances through the factory.
     */
    ValueAnimatorCompat(ValueAnimatorImpl impl) {
        this.impl = impl;
    }

    public void setDuration(int duration) {
        impl.setDuration(duration);
    }

    public void setFloatValues(float from, float to) {
        impl.setFloatValues(from, to);
    }

    public float getAnimatedFraction() {
        return impl.getAnimatedFraction();
    }

    public void setInterpolator(Interpolator interpolator) {
        impl.setInterpolator(interpolator);
    }

    public void start() {
        impl.start();
    }

    public boolean isRunning() {
        return impl.isRunning();
    }

    public void cancel() {
        impl.cancel();
    }

    /**
     * A non-null listener is wrapped so that each callback carries this compat object. null is
     * forwarded to the impl unchanged.
     */
    public void addListener(final AnimatorStateListener listener) {
        if (listener != null) {
            impl.addListener(new ValueAnimatorImpl.ImplAnimatorListener() {
                @Override
                public void onAnimationStart() {
                    listener.onAnimationStart(ValueAnimatorCompat.this);
                }

                @Override
                public void onAnimationEnd() {
                    listener.onAnimationEnd(ValueAnimatorCompat.this);
                }

                @Override
                public void onAnimationCancel() {
                    listener.onAnimationCancel(ValueAnimatorCompat.this);
                }
            });
        } else {
            impl.addListener(null);
        }
    }

    /**
     * Wrapped in the same way as addListener, so the callback receives this wrapper rather than
     * the backend.
     */
    public void addUpdateListener(final AnimatorUpdateCallback callback) {
        if (callback != null) {
            impl.addUpdateListener(new ValueAnimatorImpl.ImplAnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate() {
                    callback.onAnimationUpdate(ValueAnimatorCompat.this);
                }
            });
        } else {
            impl.addUpdateListener(null);
        }
    }

    public int getAnimatedValue() {
        return impl.getAnimatedValue();
    }

    public long getDuration() {
        return impl.getDuration();
    }

    public void setIntValues(int from, int to) {
        impl.setIntValues(from, to);
    }

    /**
     * No-op base class, so subclasses override only the callbacks they need.
     */
    static class EmptyAnimatorStateListener implements AnimatorStateListener {

        @Override
        public void onAnimationStart(ValueAnimatorCompat animator) {
        }

        @Override
        public void onAnimationEnd(ValueAnimatorCompat animator) {
        }

        @Override
        public void onAnimationCancel(ValueAnimatorCompat animator) {
        }
    }
}
