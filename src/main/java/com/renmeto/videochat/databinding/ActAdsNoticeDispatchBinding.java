/*
 * Binds the ad notice layout, whose root is a ConstraintLayout, without any child references:
 * inflate builds the tree, and bind only checks and casts the root.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renmeto.videochat.lite.R;

/**
 * A view binding class for the views in act_ads_notice_dispatch.xml.
 */
public final class ActAdsNoticeDispatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActAdsNoticeDispatchBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAdsNoticeDispatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller decides where getRoot goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAdsNoticeDispatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_ads_notice_dispatch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAdsNoticeDispatchBinding bind(@NonNull View rootView) {
    // This runtime check backs the annotation. A null root fails here with the message rootView;
    // otherwise the cast would accept the null and produce a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActAdsNoticeDispatchBinding((ConstraintLayout) rootView);
  }
}
