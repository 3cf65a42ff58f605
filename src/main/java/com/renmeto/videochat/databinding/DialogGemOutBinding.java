/*
 * Binds layout dialog_gem_out, rooted in a FrameLayout, to twelve required child views. These
 * include a countdown widget and its container, background and close images, a content area, a
 * LayerViewGroup and several text views. inflate builds the tree and passes its root to bind. bind
 * resolves every id in a fixed order and constructs the binding only when all are present,
 * otherwise it throws. Fields are final and set once, so a binding always refers to the tree it
 * was made from.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.mvp.carddiscover.view.LayerViewGroup;
import com.renmeto.videochat.app.mvp.rvc.widget.CountdownWidget;
import com.renmeto.videochat.lite.R;

public final class DialogGemOutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CountdownWidget countdown;

  @NonNull
  public final FrameLayout countdownLayout;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * startView is typed as the project's LayerViewGroup, so the view with id start_view must be of
   * that class for bind to succeed.
   */
  @NonNull
  public final LayerViewGroup startView;

  @NonNull
  public final AppCompatTextView leftTimeText;

  @NonNull
  public final AppCompatTextView productCoinsText;

  @NonNull
  public final AppCompatTextView productPriceText;

  @NonNull
  public final AppCompatTextView tipsText;

  @NonNull
  public final AppCompatTextView toBugText;

  /**
   * bottomLine is typed as plain View, so any widget class carrying id view_bgBottomLine satisfies
   * the lookup.
   */
  @NonNull
  public final View bottomLine;

  /**
   * Reached only from bind, after all twelve lookups returned non-null views.
   */
  private DialogGemOutBinding(@NonNull FrameLayout rootView, @NonNull CountdownWidget countdown,
      @NonNull FrameLayout countdownLayout, @NonNull AppCompatImageView backgroundImage,
      @NonNull AppCompatImageView closeButton, @NonNull ConstraintLayout contentLayout,
      @NonNull LayerViewGroup startView, @NonNull AppCompatTextView leftTimeText,
      @NonNull AppCompatTextView productCoinsText, @NonNull AppCompatTextView productPriceText,
      @NonNull AppCompatTextView tipsText, @NonNull AppCompatTextView toBugText,
      @NonNull View bottomLine) {
    this.rootView = rootView;
    this.countdown = countdown;
    this.countdownLayout = countdownLayout;
    this.backgroundImage = backgroundImage;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.startView = startView;
    this.leftTimeText = leftTimeText;
    this.productCoinsText = productCoinsText;
    this.productPriceText = productPriceText;
    this.tipsText = tipsText;
    this.toBugText = toBugText;
    this.bottomLine = bottomLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGemOutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params until the caller
    // attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGemOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but attachToRoot false keeps the parent's layout params for the root
    // while still returning the root itself rather than the parent.
    View root = inflater.inflate(R.layout.dialog_gem_out, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGemOutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each missing view breaks out with id still holding its id; only a full pass reaches the
    // return inside the block.
    missingId: {
      id = R.id.countdownWidget;
      // The lookup result is cast to the variable's type, so a view found under the right id but
      // of another class throws ClassCastException, not the missing view error.
      CountdownWidget countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.fl_countdown;
      FrameLayout countdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (countdownLayout == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // iv_close is also used by other layouts; the lookup searches only the views under this
      // rootView, so the same id elsewhere does not interfere.
      id = R.id.iv_close;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ll_content;
      // The view with id ll_content must be a ConstraintLayout, or this assignment throws
      // ClassCastException.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.start_view;
      LayerViewGroup startView = ViewBindings.findChildViewById(rootView, id);
      if (startView == null) {
        break missingId;
      }

      id = R.id.tv_leftTime;
      AppCompatTextView leftTimeText = ViewBindings.findChildViewById(rootView, id);
      if (leftTimeText == null) {
        break missingId;
      }

      id = R.id.tv_productCoins;
      AppCompatTextView productCoinsText = ViewBindings.findChildViewById(rootView, id);
      if (productCoinsText == null) {
        break missingId;
      }

      id = R.id.tv_productPrice;
      AppCompatTextView productPriceText = ViewBindings.findChildViewById(rootView, id);
      if (productPriceText == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.tv_toBug;
      AppCompatTextView toBugText = ViewBindings.findChildViewById(rootView, id);
      if (toBugText == null) {
        break missingId;
      }

      id = R.id.view_bgBottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, matching getRoot's return type, or this cast fails.
      return new DialogGemOutBinding((FrameLayout) rootView, countdown, countdownLayout,
          backgroundImage, closeButton, contentLayout, startView, leftTimeText, productCoinsText,
          productPriceText, tipsText, toBugText, bottomLine);
    }
    // For example, if only view_bgBottomLine is missing, the eleven earlier lookups pass and the
    // message ends in id/view_bgBottomLine.
    String missingId = rootView.getResources().getResourceName(id);
    // Any single missing view aborts binding; the caller receives no binding object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
