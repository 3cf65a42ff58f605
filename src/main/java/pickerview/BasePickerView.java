/*
 * Shows a picker as an overlay in the activity's content frame: a full-size root view is inflated
 * once, added to android.R.id.content on show, and pickerContainer slides in at the bottom.
 * Dismissal plays the out animation, then removes the overlay and notifies the dismiss listener.
 * The constructor runs initViews, initAnimations and initExtra in that order, so an override of
 * initExtra can rely on the views and animations already existing.
 */
package pickerview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import animation.SlideAnimationHelper;

import listener.OnDismissListener;

import com.renmeto.videochat.lite.R;

/**
 * Picker overlaid on the activity's content frame. Subclasses put their views into
 * pickerContainer.
 */
public class BasePickerView {

  private Context context;
  protected ViewGroup pickerContainer;
  private ViewGroup parentView;
  private ViewGroup rootView;
  private Animation outAnimation;
  private Animation inAnimation;
  private final FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
      LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
  /**
   * True from the start of the out animation until the overlay is removed; it stops a second
   * dismiss from restarting the animation.
   */
  private boolean isDismissing;
  private OnDismissListener dismissListener;

  public BasePickerView(Context context) {
    this.context = context;
    initViews();
    initAnimations();
    initExtra();
  }

  private void addToParent(View v) {
    parentView.addView(v);
    pickerContainer.startAnimation(inAnimation);
  }

  /**
   * Field initializers run before the constructor body, so gravity is already BOTTOM when the
   * constructor's initAnimations reads it, even though it is declared later.
   */
  private int gravity = Gravity.BOTTOM;

  public Animation createInAnimation() {
    int res = SlideAnimationHelper.getSlideAnimation(gravity, true);
    return AnimationUtils.loadAnimation(context, res);
  }

  public Animation createOutAnimation() {
    int res = SlideAnimationHelper.getSlideAnimation(gravity, false);
    return AnimationUtils.loadAnimation(context, res);
  }

  protected void initAnimations() {
    inAnimation = createInAnimation();
    outAnimation = createOutAnimation();
  }

  protected void initViews() {
    // The context must be an Activity; any other context fails this cast during construction.
    Activity activity = (Activity) context;
    parentView = activity.getWindow().getDecorView()
        .findViewById(android.R.id.content);
    rootView = (ViewGroup) LayoutInflater.from(context).inflate(
        R.layout.layout_picker_view_base, parentView, false);
    rootView.setLayoutParams(new FrameLayout.LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    pickerContainer = rootView.findViewById(R.id.content_container);
    pickerContainer.setLayoutParams(contentParams);
  }

  /**
   * Whether to response touch event outside the picker view
   *
   * @param cancelable Set true to exit PickerView if it's showing when touch outside it
   */
  public BasePickerView setOutsideCancelable(boolean cancelable) {
    View outmost = rootView.findViewById(R.id.outmost_container);
    if (cancelable) {
      outmost.setOnTouchListener(outsideTouchListener);
    } else {
      outmost.setOnTouchListener(null);
    }
    return this;
  }

  public void show() {
    // isShowing finds the overlay by id, so a repeated show does not add it twice.
    if (isShowing()) return;
    addToParent(rootView);
  }

  public void dismiss() {
    if (isDismissing) return;
    outAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Removal is posted to run on a later pass of the UI queue rather than inside the
        // animation callback.
        parentView.post(new Runnable() {
          @Override
          public void run() {
            parentView.removeView(rootView);
            isDismissing = false;

            if (dismissListener != null) {
              dismissListener.onDismiss(BasePickerView.this);
            }
          }
        });
      }
    });
    pickerContainer.startAnimation(outAnimation);
    isDismissing = true;
  }

  private final View.OnTouchListener outsideTouchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        dismiss();
      }
      // Returning false leaves the touch unconsumed, so the view's own touch handling still runs.
      return false;
    }
  };

  public View findContentViewById(int id) {
    return pickerContainer.findViewById(id);
  }

  public boolean isShowing() {
    // True whenever a view with the outmost_container id is inside the content frame, which is the
    // case once this overlay is added.
    return parentView.findViewById(R.id.outmost_container) != null;
  }

  protected void initExtra() {}
}
