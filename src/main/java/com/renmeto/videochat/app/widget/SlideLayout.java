/*
 * Watches every touch on its way to the children, without consuming any, and treats a down-to-up
 * move that is mostly rightward and longer than a third of the width as a request to go back. It
 * finds the hosting Activity through the context chain and calls its back handling.
 */
package com.renmeto.videochat.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Lets the user close the screen by swiping right across a third of its width, while sliding is
 * enabled (the default).
 */
public class SlideLayout extends FrameLayout {

  private boolean slideEnabled = true;
  private float downX;
  private float downY;

  public SlideLayout(Context context) {
    this(context, null);
  }

  public SlideLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public void setSlideEnabled(boolean slideEnabled) {
    this.slideEnabled = slideEnabled;
  }

  /**
   * Overriding dispatch rather than intercept means the swipe is seen even when a child handles
   * the touches.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (slideEnabled) {
      if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
        downX = ev.getX();
        downY = ev.getY();
      } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
        float dx = ev.getX() - downX;
        // Rightward only, and more horizontal than vertical; for example, at width 900, dx 350
        // with dy 100 passes because 350 > 300.
        if (dx > getWidth() / 3f && dx > Math.abs(ev.getY() - downY)) {
          Activity activity = findActivity();
          if (activity != null) {
            // Closes the screen the way a back press would, including any back handling the
            // Activity has.
            activity.onBackPressed();
          }
        }
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  @Nullable
  private Activity findActivity() {
    Context context = getContext();
    // Unwraps context wrappers until an Activity is found; returns null if there is none.
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity) {
        return (Activity) context;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }
}
