/*
 * Binds an intimacy list row: a LinearLayout root holding an avatar, an online indicator, name and
 * age labels, a country image, an intimacy level image and two action images. bind walks these
 * eight ids in declaration order, storing each id before its lookup so the throw below can name
 * whichever is missing first. Both inflate overloads funnel into bind, so each binding holds all
 * eight views or none is created.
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

public final class ItemRecycleIntimacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Declared as a plain View, so any widget with this id satisfies the binding.
   */
  @NonNull
  public final View onlineIndicator;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView ivIntimacyLevel;

  @NonNull
  public final ImageView ivGoChat;

  @NonNull
  public final ImageView ivPcCall;

  private ItemRecycleIntimacyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAvatar,
      @NonNull View onlineIndicator,
      @NonNull TextView tvName,
      @NonNull TextView tvAge,
      @NonNull ImageView ivCountry,
      @NonNull ImageView ivIntimacyLevel,
      @NonNull ImageView ivGoChat,
      @NonNull ImageView ivPcCall) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.onlineIndicator = onlineIndicator;
    this.tvName = tvName;
    this.tvAge = tvAge;
    this.ivCountry = ivCountry;
    this.ivIntimacyLevel = ivIntimacyLevel;
    this.ivGoChat = ivGoChat;
    this.ivPcCall = ivPcCall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecycleIntimacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecycleIntimacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but never attaches here. With attachToParent
    // true, the explicit addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recycle_intimacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecycleIntimacyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces eight separate throw statements with one exit: any failed lookup
    // breaks out and falls through to the error path.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.online_indicator;
      View onlineIndicator = ViewBindings.findChildViewById(rootView, id);
      if (onlineIndicator == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_intimacy_level;
      ImageView ivIntimacyLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivIntimacyLevel == null) {
        break missingId;
      }

      id = R.id.iv_go_chat;
      ImageView ivGoChat = ViewBindings.findChildViewById(rootView, id);
      if (ivGoChat == null) {
        break missingId;
      }

      // This is the last check, and reaching it means the seven earlier views were found. If only
      // iv_pc_call is absent, id is R.id.iv_pc_call when the break fires.
      id = R.id.iv_pc_call;
      ImageView ivPcCall = ViewBindings.findChildViewById(rootView, id);
      if (ivPcCall == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a LinearLayout, matching the rootView field
      // type and getRoot.
      return new ItemRecycleIntimacyBinding((LinearLayout) rootView, ivAvatar, onlineIndicator, tvName, tvAge, ivCountry, ivIntimacyLevel, ivGoChat, ivPcCall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
