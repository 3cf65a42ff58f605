/*
 * Binds an ads entrance counter view: a ConstraintLayout root with an icon, a
 * LightingAnimationView and two texts, one for a double marker and one for a remaining count. bind
 * finds each child by id in order. It returns a binding with all four set, or throws naming the
 * first one not found.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.widget.LightingAnimationView;
import com.renmeto.videochat.lite.R;

public final class LayoutAdsEntranceNumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * The lookup only checks that a view with la_view exists. The assignment to this type throws
   * ClassCastException if that view has another class.
   */
  @NonNull
  public final LightingAnimationView laView;

  @NonNull
  public final TextView tvDouble;

  @NonNull
  public final TextView tvRemainCount;

  private LayoutAdsEntranceNumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull LightingAnimationView laView, @NonNull TextView tvDouble,
      @NonNull TextView tvRemainCount) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.laView = laView;
    this.tvDouble = tvDouble;
    this.tvRemainCount = tvRemainCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdsEntranceNumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.la_view;
      LightingAnimationView laView = ViewBindings.findChildViewById(rootView, id);
      if (laView == null) {
        break missingId;
      }

      id = R.id.tv_double;
      TextView tvDouble = ViewBindings.findChildViewById(rootView, id);
      if (tvDouble == null) {
        break missingId;
      }

      id = R.id.tv_remain_count;
      TextView tvRemainCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainCount == null) {
        break missingId;
      }

      return new LayoutAdsEntranceNumBinding((ConstraintLayout) rootView, ivIcon, laView, tvDouble,
          tvRemainCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
