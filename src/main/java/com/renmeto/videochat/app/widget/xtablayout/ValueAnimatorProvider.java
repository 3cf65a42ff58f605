/*
 * Hands out ValueAnimatorCompat instances through one shared static factory that backs each of
 * them with ValueAnimatorImplBase.
 */
package com.renmeto.videochat.app.widget.xtablayout;

/**
 * Creates {@link ValueAnimatorCompat} instances.
 *
 * @hide
 */
class ValueAnimatorProvider {

    private static final ProviderMarker marker = new NoOpProviderMarker();

    private interface ProviderMarker {
    }

    private static class NoOpProviderMarker implements ProviderMarker {
    }

    /**
     * Factory for {@link ValueAnimatorCompat}
     */
    static final ValueAnimatorCompat.AnimatorFactory factory = new ValueAnimatorCompat.AnimatorFactory() {
        @Override
        public ValueAnimatorCompat createAnimator() {
            return new ValueAnimatorCompat(new ValueAnimatorImplBase());
        }
    };

    /**
     * Each call builds a new wrapper around a new platform animator; nothing is shared between
     * results.
     */
    static ValueAnimatorCompat newAnimator() {
        return factory.createAnimator();
    }
}
