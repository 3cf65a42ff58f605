/*
 * Binds dialog_free_match_coins. inflate builds the views and passes the root to bind. bind checks
 * seven required children by id in a fixed order and returns a binding holding them with the
 * ConstraintLayout root, or throws, naming the first absent one. constraintBackgroud is a child
 * found by lookup, separate from the root.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogFreeMatchCoinsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout, so the layout's top element must
   * be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child found under constraint_backgroud, distinct from rootView even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout constraintBackgroud;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCoinsBling;

  @NonNull
  public final TextView tvCoinsDes;

  @NonNull
  public final TextView tvCoinsNum;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private. bind calls it only when all seven lookups have succeeded.
   */
  private DialogFreeMatchCoinsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintBackgroud, @NonNull ImageView ivClose,
      @NonNull ImageView ivCoinsBling, @NonNull TextView tvCoinsDes, @NonNull TextView tvCoinsNum,
      @NonNull TextView tvStart, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.constraintBackgroud = constraintBackgroud;
    this.ivClose = ivClose;
    this.ivCoinsBling = ivCoinsBling;
    this.tvCoinsDes = tvCoinsDes;
    this.tvCoinsNum = tvCoinsNum;
    this.tvStart = tvStart;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFreeMatchCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFreeMatchCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root. A given parent only supplies
    // layout params before the optional addView.
    View root = inflater.inflate(R.layout.dialog_free_match_coins, parent, false);
    if (attachToParent) {
      // parent must be non-null here, as addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFreeMatchCoinsBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    // Each failed lookup breaks out with id set to that view's id, so the code after the block
    // always knows which view was missing.
    missingId: {
      id = R.id.constraint_backgroud;
      // The generic lookup casts on assignment, so a view of another class under this id throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout constraintBackgroud = ViewBindings.findChildViewById(rootView, id);
      if (constraintBackgroud == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_coins_bling;
      ImageView ivCoinsBling = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinsBling == null) {
        break missingId;
      }

      id = R.id.tv_coins_des;
      TextView tvCoinsDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsDes == null) {
        break missingId;
      }

      id = R.id.tv_coins_num;
      TextView tvCoinsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsNum == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs last, after all children are found.
      return new DialogFreeMatchCoinsBinding((ConstraintLayout) rootView, constraintBackgroud,
          ivClose, ivCoinsBling, tvCoinsDes, tvCoinsNum, tvStart, tvTitle);
    }
    // Example: if tv_start is missing, the four earlier checks pass and id holds tv_start's id at
    // the break. The message then ends with its full resource name, and tv_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
