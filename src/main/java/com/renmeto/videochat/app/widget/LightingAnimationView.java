/*
 * Runs an endless 0-to-1 animator only while the view is attached and shown, and redraws each
 * frame with a light band whose position follows the animator's value. Attach and visibility
 * changes start or stop it, and `start` is guarded so only one animator exists. A null animator
 * means stopped, and `onDraw` then draws nothing.
 */
package com.renmeto.videochat.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A band of light that sweeps across the view, again and again, while the view is shown on
 * screen. stop() stops the sweep; showing the view again starts it anew.
 */
public class LightingAnimationView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Null whenever the sweep is stopped; `start` and `onDraw` both rely on that.
   */
  private ValueAnimator animator;
  private float progress;

  public LightingAnimationView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // `isShown` requires this view and all its ancestors to be visible.
    if (isShown()) {
      start();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    stop();
    super.onDetachedFromWindow();
  }

  @Override
  protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    // Also called when an ancestor's visibility changes, so hiding a parent stops the sweep too.
    if (isAttachedToWindow() && isShown()) {
      start();
    } else {
      stop();
    }
  }

  private void start() {
    // Without this guard, repeated visibility callbacks would start overlapping animators.
    if (animator != null) {
      return;
    }
    animator = ValueAnimator.ofFloat(0f, 1f);
    animator.setDuration(1500);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.addUpdateListener(a -> {
      progress = (float) a.getAnimatedValue();
      invalidate();
    });
    animator.start();
  }

  /** Stops the sweep and clears the light. */
  public void stop() {
    if (animator != null) {
      animator.cancel();
      animator = null;
      // Redraws so `onDraw` sees the null animator and the band disappears.
      invalidate();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (animator == null || getWidth() == 0) {
      return;
    }
    float band = getWidth() / 3f;
    // The band runs from just off the left edge to just off the right. For example, at width 300
    // the band is 100 wide and x goes from -100 at progress 0 to 300 at progress 1.
    float x = -band + (getWidth() + band) * progress;
    // Transparent at both ends of the band and half-opaque white in the middle; `CLAMP` keeps the
    // rest of the view transparent.
    paint.setShader(new LinearGradient(x, 0, x + band, 0,
        new int[] {0x00FFFFFF, 0x80FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
    canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
  }
}
