package com.renmeto.videochat.app.view;

import android.animation.Animator;

/**
 * An Animator.AnimatorListener whose callbacks all default to doing nothing, so a listener
 * overrides only the ones it needs.
 */
public interface SimpleAnimatorListener extends Animator.AnimatorListener {

    @Override
    default void onAnimationStart(Animator animation) {
    }

    @Override
    default void onAnimationEnd(Animator animation) {
    }

    @Override
    default void onAnimationCancel(Animator animation) {
    }

    @Override
    default void onAnimationRepeat(Animator animation) {
    }
}
