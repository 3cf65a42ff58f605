/*
 * Binds layout dialog_full_screen_push, whose root is a FrameLayout, to eight required child
 * views. These include a ViewPager2 flanked by previous and next image buttons, close and cancel
 * controls, and free call views. Inflating creates the tree and hands its root to bind, which
 * resolves each id in turn and throws naming the first id it cannot find.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renmeto.videochat.lite.R;

public final class DialogFullScreenPushBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout freeCallLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView freeCallText;

  @NonNull
  public final TextView pushTitleText;

  @NonNull
  public final ViewPager2 pushUserPager;

  private DialogFullScreenPushBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout freeCallLayout, @NonNull ImageView closeButton,
      @NonNull ImageView nextButton, @NonNull ImageView previousButton,
      @NonNull TextView cancelText, @NonNull TextView freeCallText,
      @NonNull TextView pushTitleText, @NonNull ViewPager2 pushUserPager) {
    this.rootView = rootView;
    this.freeCallLayout = freeCallLayout;
    this.closeButton = closeButton;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.cancelText = cancelText;
    this.freeCallText = freeCallText;
    this.pushTitleText = pushTitleText;
    this.pushUserPager = pushUserPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullScreenPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullScreenPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root, which bind casts to
    // FrameLayout; with true the inflater would return the parent.
    View root = inflater.inflate(R.layout.dialog_full_screen_push, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullScreenPushBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The block is left by break at the first missing view, with id set to that view's id; finding
    // all eight returns from inside the block.
    missingId: {
      id = R.id.fl_free_call;
      FrameLayout freeCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeCallLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.iv_previous;
      ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_free_call;
      TextView freeCallText = ViewBindings.findChildViewById(rootView, id);
      if (freeCallText == null) {
        break missingId;
      }

      id = R.id.tv_push_title;
      TextView pushTitleText = ViewBindings.findChildViewById(rootView, id);
      if (pushTitleText == null) {
        break missingId;
      }

      id = R.id.vp_push_user;
      // The view with id vp_push_user must be a ViewPager2. The result is cast to the variable
      // type, so another class throws ClassCastException rather than reaching the null check.
      ViewPager2 pushUserPager = ViewBindings.findChildViewById(rootView, id);
      if (pushUserPager == null) {
        break missingId;
      }

      // The passed root must itself be a FrameLayout for this cast to succeed.
      return new DialogFullScreenPushBinding((FrameLayout) rootView, freeCallLayout, closeButton,
          nextButton, previousButton, cancelText, freeCallText, pushTitleText, pushUserPager);
    }
    // For example, if iv_next and vp_push_user are both absent, iv_next is checked first, so only
    // id/iv_next appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
