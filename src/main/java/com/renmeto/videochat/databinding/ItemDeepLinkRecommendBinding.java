/*
 * Binds the item_deep_link_recommend layout, which is a ConstraintLayout root with country and
 * userName texts, a userAvatar ImageView and two plain views, bottomShadow and topShadow. inflate
 * inflates it unattached and calls bind. bind resolves all five children by id and returns a
 * binding only if every lookup succeeds. Otherwise it throws a NullPointerException naming the
 * first missing id.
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

public final class ItemDeepLinkRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomShadow;

  @NonNull
  public final TextView country;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userName;

  @NonNull
  public final View topShadow;

  private ItemDeepLinkRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomShadow, @NonNull TextView country, @NonNull ImageView userAvatar,
      @NonNull TextView userName, @NonNull View topShadow) {
    this.rootView = rootView;
    this.bottomShadow = bottomShadow;
    this.country = country;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeepLinkRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the view unattached while still using parent's layout params. A true
    // attachToParent calls addView, so parent must be non-null then.
    View root = inflater.inflate(R.layout.item_deep_link_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeepLinkRecommendBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tv_country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      // findChildViewById takes its return type from the assigned variable, so the view with id
      // tv_user_avatar must be an ImageView or the assignment throws ClassCastException.
      id = R.id.tv_user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The shadow entries are bound as plain View, so any view type with these ids is accepted.
      id = R.id.view_bottom_shadow;
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.view_top_shadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // Constructor order puts bottomShadow before the texts and topShadow last, unlike the lookup
      // order.
      return new ItemDeepLinkRecommendBinding((ConstraintLayout) rootView, bottomShadow, country,
          userAvatar, userName, topShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
