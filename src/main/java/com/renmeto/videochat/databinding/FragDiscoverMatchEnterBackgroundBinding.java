/*
 * Binds one text view under a LinearLayout root. There is no inflate method here;
 * FragDiscoverMainBinding.bind reaches it by passing the included
 * view_discover_stage_six_background view, and a missing text view throws a NullPointerException
 * that names the id.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class FragDiscoverMatchEnterBackgroundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desText;

  private FragDiscoverMatchEnterBackgroundBinding(@NonNull LinearLayout rootView,
      @NonNull TextView desText) {
    this.rootView = rootView;
    this.desText = desText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The single lookup is for tv_discover_enter_background_des. The root is cast to LinearLayout
   * only after that lookup succeeds.
   */
  @NonNull
  public static FragDiscoverMatchEnterBackgroundBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the error below can name a missing view.
    int id;
    missingId: {
      id = R.id.tv_discover_enter_background_des;
      TextView desText = ViewBindings.findChildViewById(rootView, id);
      if (desText == null) {
        break missingId;
      }

      return new FragDiscoverMatchEnterBackgroundBinding((LinearLayout) rootView, desText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
