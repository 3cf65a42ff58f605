/*
 * Runs property animations on Android views through a lazily created shared instance.
 * Background-color animations are kept in a string-keyed map, so a new request under the same key
 * cancels the running one. Alpha, show and hide animations are not tracked: their update listeners
 * write alpha, vertical offset and visibility to the qualifying views picked out when the call is
 * made. showViews and hideViews mirror each other over a fixed 300 ms. One fades views in from
 * below; the other fades them out downward and marks them GONE.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ViewAnimator {
  /**
   * Created on the first getInstance call and shared by all later callers, so the keyed map below
   * is shared too.
   */
  private static ViewAnimator instance;
  private static final Logger LOG = LoggerFactory.getLogger(ViewAnimator.class);
  /**
   * Holds only animators started by animateBackgroundColor, keyed by the caller's string. The
   * other animations have no entry and cannot be stopped through cancelAnimation.
   */
  private HashMap<String, Animator> animators = new HashMap();

  public static ViewAnimator getInstance() {
    if (instance == null) {
      instance = new ViewAnimator();
    }

    return instance;
  }

  /**
   * The entry is removed before cancel(), so the map no longer points at this animator when
   * Android delivers its end callback during cancellation. An unknown key does nothing.
   */
  public void cancelAnimation(String key) {
    Animator animator = this.animators.get(key);
    if (animator != null) {
      this.animators.remove(key);
      animator.cancel();
    }

  }

  /**
   * ArgbEvaluator blends each ARGB channel separately; halfway from 0xFF000000 to 0xFFFFFFFF gives
   * about 0xFF7F7F7F. The animator is stored under the key before it starts and removed when it
   * ends; a later call with the same key cancels the earlier animator and replaces the map entry.
   */
  public void animateBackgroundColor(final String key, final View view, int fromColor, int toColor, long duration) {
    this.cancelAnimation(key);
    final ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
    colorAnimation.addUpdateListener(new AnimatorUpdateListener() {
      public void onAnimationUpdate(ValueAnimator animator) {
        int color = (Integer)animator.getAnimatedValue();
        view.setBackgroundColor(color);
      }
    });
    colorAnimation.addListener(new AnimatorListenerAdapter() {
      public void onAnimationEnd(Animator a) {
        // Identity check: an animator that ends after another one was stored under the same key
        // leaves the newer entry in place.
        if (ViewAnimator.this.animators.get(key) == colorAnimation) {
          ViewAnimator.this.animators.remove(key);
        }
      }
    });
    colorAnimation.setDuration(duration);
    this.animators.put(key, colorAnimation);
    colorAnimation.start();
  }

  /**
   * Only non-null views that are VISIBLE at call time are animated; if there are none, no animator
   * is created. Every frame writes the same value to all of them, e.g. from 1.0 to 0.0 gives alpha
   * 0.5 at animated fraction 0.5. An earlier call on the same views is not cancelled.
   */
  public void animateAlpha(float fromAlpha, float toAlpha, long duration, View... views) {
    List<View> visibleViews = new ArrayList();
    View[] viewArray = views;
    int count = views.length;

    int i;
    for(i = 0; i < count; ++i) {
      View view = viewArray[i];
      if (view != null && view.getVisibility() == View.VISIBLE) {
        visibleViews.add(view);
      }
    }

    if (!visibleViews.isEmpty()) {
      ValueAnimator animator = ValueAnimator.ofFloat(new float[]{fromAlpha, toAlpha});
      animator.addUpdateListener(new AnimatorUpdateListener() {
        public void onAnimationUpdate(ValueAnimator animation) {
          float progress = animation.getAnimatedFraction();
          float value = (Float)animation.getAnimatedValue();
          Iterator iterator = visibleViews.iterator();

          while(iterator.hasNext()) {
            View v = (View)iterator.next();
            v.setAlpha(value);
          }

        }
      });
      animator.setDuration(duration);
      animator.start();
    }
  }

  /**
   * Takes non-null views that are not yet VISIBLE (INVISIBLE or GONE), fades them in and slides
   * them up from height pixels below their layout position. The 300 ms duration is fixed.
   */
  public void showViews(long startDelay, final int height, View... views) {
    final List<View> visibleViews = new ArrayList();
    View[] viewArray = views;
    int count = views.length;

    int i;
    for(i = 0; i < count; ++i) {
      View view = viewArray[i];
      if (view != null && view.getVisibility() != View.VISIBLE) {
        visibleViews.add(view);
      }
    }

    if (!visibleViews.isEmpty()) {
      ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
      animator.setDuration(300L);
      animator.addUpdateListener(new AnimatorUpdateListener() {
        public void onAnimationUpdate(ValueAnimator animation) {
          float progress = animation.getAnimatedFraction();
          // The offset shrinks to zero as the fraction grows: with height 200 and fraction 0.25
          // the view sits 150 px down at alpha 0.25.
          float yPos = (float)height * (1.0F - progress);
          Iterator iterator = visibleViews.iterator();

          while(iterator.hasNext()) {
            View v = (View)iterator.next();
            v.setAlpha(progress);
            v.setTranslationY(yPos);
            // Visibility is set on every frame, so the views stay shown even if other code hides
            // them mid-run.
            v.setVisibility(View.VISIBLE);
          }

        }
      });
      animator.addListener(new AnimatorListenerAdapter() {
        public void onAnimationEnd(Animator animator) {
          Iterator iterator = visibleViews.iterator();

          while(iterator.hasNext()) {
            View v = (View)iterator.next();
            // Android also calls onAnimationEnd after a cancel, so the views end fully opaque and
            // in place either way.
            v.setAlpha(1.0F);
            v.setTranslationY(0.0F);
            v.setVisibility(View.VISIBLE);
          }

        }

        public void onAnimationStart(Animator animator) {
          Iterator iterator = visibleViews.iterator();

          while(iterator.hasNext()) {
            View v = (View)iterator.next();
            v.setVisibility(View.VISIBLE);
            // Places the views at the full offset before the first update frame moves them.
            v.setTranslationY((float)height);
          }

        }
      });
      // A zero or negative delay leaves the animator's default start delay.
      if (startDelay > 0L) {
        animator.setStartDelay(startDelay);
      }

      animator.start();
    }
  }

  /**
   * Reverse of showViews for views VISIBLE at call time. Alpha goes to 1 minus the fraction and
   * the offset to height times the fraction, e.g. height 200 at fraction 0.75 gives alpha 0.25 and
   * 150 px down.
   */
  public void hideViews(long startDelay, final int height, View... views) {
    final List<View> visibleViews = new ArrayList();
    View[] viewArray = views;
    int count = views.length;

    int i;
    for(i = 0; i < count; ++i) {
      View view = viewArray[i];
      if (view != null && view.getVisibility() == View.VISIBLE) {
        visibleViews.add(view);
      }
    }

    if (!visibleViews.isEmpty()) {
      ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
      animator.setDuration(300L);
      animator.addUpdateListener(new AnimatorUpdateListener() {
        public void onAnimationUpdate(ValueAnimator animation) {
          float progress = animation.getAnimatedFraction();
          float fade = 1.0F - progress;
          float yPos = (float)height * progress;
          Iterator iterator = visibleViews.iterator();

          while(iterator.hasNext()) {
            View v = (View)iterator.next();
            // Views hidden by other code during the run are skipped rather than moved.
            if (v.getVisibility() == View.VISIBLE) {
              v.setAlpha(fade);
              v.setTranslationY(yPos);
            }
          }

        }
      });
      animator.addListener(new AnimatorListenerAdapter() {
        public void onAnimationEnd(Animator animator) {
          Iterator iterator = visibleViews.iterator();

          while(iterator.hasNext()) {
            View v = (View)iterator.next();
            // Views end GONE with alpha restored to 1, while translationY stays at height.
            // showViews sets its own start offset, so a later show still begins from below.
            v.setVisibility(View.GONE);
            v.setAlpha(1.0F);
          }

        }
      });
      if (startDelay > 0L) {
        animator.setStartDelay(startDelay);
      }

      animator.start();
    }
  }
}
