/*
 * Gives typed access to the act_profile_pre layout: a GiftDisplayView and a ViewPager2 under a
 * ConstraintLayout root. inflate builds the tree and passes the root to bind. bind requires both
 * children by id and throws, naming the first one missing.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renmeto.videochat.app.mvp.sendGift.view.GiftDisplayView;
import com.renmeto.videochat.lite.R;

public final class ActProfilePreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GiftDisplayView giftDisplayView;

  @NonNull
  public final ViewPager2 viewPager2;

  private ActProfilePreBinding(@NonNull ConstraintLayout rootView,
      @NonNull GiftDisplayView giftDisplayView, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.giftDisplayView = giftDisplayView;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActProfilePreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActProfilePreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the tree detached and adds it to parent only on request. With attachToParent true,
    // a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.act_profile_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActProfilePreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // giftDisplayView is checked first, so if both views are missing the error names
    // giftDisplayView.
    missingId: {
      id = R.id.giftDisplayView;
      GiftDisplayView giftDisplayView = ViewBindings.findChildViewById(rootView, id);
      if (giftDisplayView == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActProfilePreBinding((ConstraintLayout) rootView, giftDisplayView, viewPager2);
    }
    // Builds the message from the resource name of whichever id failed. For example, the message
    // names viewPager2 when only the pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
