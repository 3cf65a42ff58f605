/*
 * Binds the country-code selection layout, whose FrameLayout root doubles as the container field,
 * plus a list and a sticky text view. inflate routes to bind, which casts the root, finds the two
 * children by id and throws a NullPointerException naming the first missing one.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class ActivitySelectCountryCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView rvSelectCountryActivity;

  @NonNull
  public final TextView stickyView;

  private ActivitySelectCountryCodeBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout container, @NonNull RecyclerView rvSelectCountryActivity,
      @NonNull TextView stickyView) {
    this.root = root;
    this.container = container;
    this.rvSelectCountryActivity = rvSelectCountryActivity;
    this.stickyView = stickyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySelectCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then attached by hand when asked; a null parent with attachToParent
    // true throws from addView.
    View root = inflater.inflate(R.layout.activity_select_country_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCountryCodeBinding bind(@NonNull View rootView) {
    // container is the root itself, not a separate child. This cast runs before any lookup, so a
    // root that is not a FrameLayout fails with ClassCastException before the missing-view check.
    FrameLayout container = (FrameLayout) rootView;

    // Any missing child view breaks out to the error below.
    int id;
    // If rv_select_country_activity is missing, sticky_view is never checked, and the error names
    // the list id.
    missingId: {
      id = R.id.rv_select_country_activity;
      RecyclerView rvSelectCountryActivity = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectCountryActivity == null) {
        break missingId;
      }

      id = R.id.sticky_view;
      TextView stickyView = ViewBindings.findChildViewById(rootView, id);
      if (stickyView == null) {
        break missingId;
      }

      // root and container receive the same FrameLayout object.
      return new ActivitySelectCountryCodeBinding((FrameLayout) rootView, container,
          rvSelectCountryActivity, stickyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
