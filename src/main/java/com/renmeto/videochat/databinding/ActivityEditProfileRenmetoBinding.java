/*
 * Maps activity_edit_profile_renmeto onto typed fields. inflate produces the view tree from a
 * LayoutInflater and hands its root to bind, which searches it for the banner and container and
 * stores them with the root in a new instance. Each call creates a fresh binding, and nothing is
 * cached between calls.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.modules.ads.view.AdsBannerView;
import com.renmeto.videochat.lite.R;

/**
 * Binds activity_edit_profile_renmeto: a LinearLayout root with a banner view and fl_container,
 * both required.
 */
public final class ActivityEditProfileRenmetoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdsBannerView adsBannerView;

  @NonNull
  public final FrameLayout container;

  private ActivityEditProfileRenmetoBinding(@NonNull LinearLayout rootView,
      @NonNull AdsBannerView adsBannerView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.adsBannerView = adsBannerView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileRenmetoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileRenmetoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the later addView does. So attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_profile_renmeto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileRenmetoBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view not found.
    int id;
    missingId: {
      // This is searched first, so if ads_banner_view and fl_container are both absent the error
      // names ads_banner_view.
      id = R.id.ads_banner_view;
      AdsBannerView adsBannerView = ViewBindings.findChildViewById(rootView, id);
      if (adsBannerView == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here, after both lookups succeed. Any other root type
      // throws ClassCastException.
      return new ActivityEditProfileRenmetoBinding((LinearLayout) rootView, adsBannerView, container);
    }
    // Reached only through a break, with id holding the step that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
