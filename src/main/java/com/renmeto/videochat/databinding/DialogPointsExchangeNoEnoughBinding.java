/*
 * Binds the dialog_points_exchange_no_enough layout, giving typed access to its LinearLayout root,
 * a close ImageView, a LinearLayout title row, a title TextView, a watch-ad TextView and a view
 * typed only as View. inflate creates the hierarchy and bind resolves the five ids in order; a
 * returned binding has every field set, and a missing id produces an exception naming it.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogPointsExchangeNoEnoughBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llTitle2;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView btnWatchAd;

  /**
   * Declared as plain View, so any view class under tv_anim_view satisfies the lookup and callers
   * get only View methods without casting.
   */
  @NonNull
  public final View tvAnimView;

  private DialogPointsExchangeNoEnoughBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose,
      @NonNull LinearLayout llTitle2,
      @NonNull TextView tvTitle2,
      @NonNull TextView btnWatchAd,
      @NonNull View tvAnimView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llTitle2 = llTitle2;
    this.tvTitle2 = tvTitle2;
    this.btnWatchAd = btnWatchAd;
    this.tvAnimView = tvAnimView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPointsExchangeNoEnoughBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPointsExchangeNoEnoughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false applies the parent's layout parameters without adding the view;
    // the addView below attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_points_exchange_no_enough, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPointsExchangeNoEnoughBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the failing search: if iv_close and ll_title2 are found but
    // tv_title2 is not, tv_title2 is reported and btn_watch_ad and tv_anim_view are skipped.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_title2;
      LinearLayout llTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (llTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.btn_watch_ad;
      TextView btnWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAd == null) {
        break missingId;
      }

      id = R.id.tv_anim_view;
      // Because the target type is View, this lookup cannot fail on type, only on absence.
      View tvAnimView = ViewBindings.findChildViewById(rootView, id);
      if (tvAnimView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; other root types throw ClassCastException here.
      return new DialogPointsExchangeNoEnoughBinding((LinearLayout) rootView, ivClose, llTitle2, tvTitle2, btnWatchAd, tvAnimView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
