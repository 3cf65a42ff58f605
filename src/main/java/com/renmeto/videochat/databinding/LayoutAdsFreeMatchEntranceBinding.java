/*
 * Binds an ads free-match entrance view. Its ConstraintLayout root holds a FrameLayout avatar
 * container, two circular avatars, a LightingAnimationView and a description text. bind looks up
 * the five children by id one after another and builds the binding only when all are present. Any
 * missing child ends the lookups and raises a NullPointerException with that id's resource name.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.widget.LightingAnimationView;
import com.renmeto.videochat.lite.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutAdsFreeMatchEntranceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by its own id, so it is a child container, not the root.
   */
  @NonNull
  public final FrameLayout flAdsAvatarRoot;

  @NonNull
  public final CircleImageView ivAdsGirlAvatar1;

  @NonNull
  public final CircleImageView ivAdsGirlAvatar2;

  @NonNull
  public final LightingAnimationView laView;

  @NonNull
  public final TextView tvAdsFreeMatchDes;

  private LayoutAdsFreeMatchEntranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flAdsAvatarRoot, @NonNull CircleImageView ivAdsGirlAvatar1,
      @NonNull CircleImageView ivAdsGirlAvatar2, @NonNull LightingAnimationView laView,
      @NonNull TextView tvAdsFreeMatchDes) {
    this.rootView = rootView;
    this.flAdsAvatarRoot = flAdsAvatarRoot;
    this.ivAdsGirlAvatar1 = ivAdsGirlAvatar1;
    this.ivAdsGirlAvatar2 = ivAdsGirlAvatar2;
    this.laView = laView;
    this.tvAdsFreeMatchDes = tvAdsFreeMatchDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdsFreeMatchEntranceBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup skip past the return to the error path below,
    // carrying the failing id. For example, a missing iv_ads_girl_avatar2 is reported even if
    // la_view is also missing, because la_view is never reached.
    missingId: {
      id = R.id.fl_ads_avatar_root;
      FrameLayout flAdsAvatarRoot = ViewBindings.findChildViewById(rootView, id);
      if (flAdsAvatarRoot == null) {
        break missingId;
      }

      id = R.id.iv_ads_girl_avatar1;
      CircleImageView ivAdsGirlAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAdsGirlAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_ads_girl_avatar2;
      CircleImageView ivAdsGirlAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAdsGirlAvatar2 == null) {
        break missingId;
      }

      id = R.id.la_view;
      LightingAnimationView laView = ViewBindings.findChildViewById(rootView, id);
      if (laView == null) {
        break missingId;
      }

      id = R.id.tv_ads_free_match_des;
      TextView tvAdsFreeMatchDes = ViewBindings.findChildViewById(rootView, id);
      if (tvAdsFreeMatchDes == null) {
        break missingId;
      }

      return new LayoutAdsFreeMatchEntranceBinding((ConstraintLayout) rootView, flAdsAvatarRoot,
          ivAdsGirlAvatar1, ivAdsGirlAvatar2, laView, tvAdsFreeMatchDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
