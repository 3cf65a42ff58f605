/*
 * Wraps the item_recycle_notification_message_new_intimacy layout with a LinearLayout root in a
 * holder of seven child views. inflate turns the layout resource into views and calls bind. bind
 * resolves the children one by one and builds the holder only when every one exists. A missing id
 * raises NullPointerException naming that id. The fields are final and set once, so a binding
 * always points at the same views as its root.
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

public final class ItemRecycleNotificationMessageNewIntimacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelfAvatar;

  @NonNull
  public final ImageView ivTargetAvatar;

  @NonNull
  public final ImageView ivLevelBadge;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvRights;

  @NonNull
  public final TextView btnIntimacy;

  /**
   * Every argument has already passed a null check in bind.
   */
  private ItemRecycleNotificationMessageNewIntimacyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelfAvatar,
      @NonNull ImageView ivTargetAvatar,
      @NonNull ImageView ivLevelBadge,
      @NonNull TextView tvLevel,
      @NonNull TextView tvTips,
      @NonNull TextView tvRights,
      @NonNull TextView btnIntimacy) {
    this.rootView = rootView;
    this.ivSelfAvatar = ivSelfAvatar;
    this.ivTargetAvatar = ivTargetAvatar;
    this.ivLevelBadge = ivLevelBadge;
    this.tvLevel = tvLevel;
    this.tvTips = tvTips;
    this.tvRights = tvRights;
    this.btnIntimacy = btnIntimacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecycleNotificationMessageNewIntimacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecycleNotificationMessageNewIntimacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root equal to the layout's top view. The later addView is
    // the only step that inserts it into parent, and it runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_recycle_notification_message_new_intimacy, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecycleNotificationMessageNewIntimacyBinding bind(@NonNull View rootView) {
    int id;
    // id always tracks the lookup in progress, so the code after the block can report which one
    // failed without a separate variable per view.
    missingId: {
      id = R.id.iv_self_avatar;
      ImageView ivSelfAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSelfAvatar == null) {
        break missingId;
      }

      id = R.id.iv_target_avatar;
      ImageView ivTargetAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetAvatar == null) {
        break missingId;
      }

      id = R.id.iv_level_badge;
      ImageView ivLevelBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelBadge == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_rights;
      TextView tvRights = ViewBindings.findChildViewById(rootView, id);
      if (tvRights == null) {
        break missingId;
      }

      id = R.id.btn_intimacy;
      // btn_intimacy is looked up as a TextView. findChildViewById casts to the variable's type,
      // so a view at that id that is not a TextView fails on assignment.
      TextView btnIntimacy = ViewBindings.findChildViewById(rootView, id);
      if (btnIntimacy == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout; a root of another type throws ClassCastException.
      return new ItemRecycleNotificationMessageNewIntimacyBinding((LinearLayout) rootView, ivSelfAvatar, ivTargetAvatar, ivLevelBadge, tvLevel, tvTips, tvRights, btnIntimacy);
    }
    // For example, if the first six views are found but btn_intimacy is not, id still holds
    // R.id.btn_intimacy, so the exception names id/btn_intimacy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
