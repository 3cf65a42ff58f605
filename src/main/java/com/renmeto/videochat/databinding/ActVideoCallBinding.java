/*
 * Binds the act_video_call layout: three included sub-layouts with their own bindings, two
 * FrameLayout children and a nested RelativeLayout. bind resolves the includes first, then reuses
 * the root as container, then looks up the remaining views, throwing with the resource name of the
 * first id not found. The inflate overloads produce a detached root, attach it by hand when asked,
 * and end in bind.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class ActVideoCallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind casts the root instead of searching for it.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout videoCallFull;

  @NonNull
  public final FrameLayout videoCallMini;

  /**
   * A RelativeLayout found under the root by id; it is a child view, separate from container and
   * rootView.
   */
  @NonNull
  public final RelativeLayout videoCallRoot;

  @NonNull
  public final LayoutRoomBaseElementBinding includeBaseElement;

  @NonNull
  public final LayoutVideoCallConnectBinding includeConnect;

  @NonNull
  public final LayoutRecommandTalentBinding includeTalent;

  private ActVideoCallBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull FrameLayout videoCallFull, @NonNull FrameLayout videoCallMini,
      @NonNull RelativeLayout videoCallRoot,
      @NonNull LayoutRoomBaseElementBinding includeBaseElement,
      @NonNull LayoutVideoCallConnectBinding includeConnect,
      @NonNull LayoutRecommandTalentBinding includeTalent) {
    this.rootView = rootView;
    this.container = container;
    this.videoCallFull = videoCallFull;
    this.videoCallMini = videoCallMini;
    this.videoCallRoot = videoCallRoot;
    this.includeBaseElement = includeBaseElement;
    this.includeConnect = includeConnect;
    this.includeTalent = includeTalent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns this layout's root rather than parent. parent must
    // be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.act_video_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActVideoCallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Includes are checked before the frames and videoCallRoot. Each include found is bound at
      // once, so its own missing views throw before the outer lookups continue.
      id = R.id.include_base_element;
      View includeBaseElement = ViewBindings.findChildViewById(rootView, id);
      if (includeBaseElement == null) {
        break missingId;
      }
      LayoutRoomBaseElementBinding binding_includeBaseElement = LayoutRoomBaseElementBinding.bind(includeBaseElement);

      id = R.id.include_connect;
      View includeConnect = ViewBindings.findChildViewById(rootView, id);
      if (includeConnect == null) {
        break missingId;
      }
      LayoutVideoCallConnectBinding binding_includeConnect = LayoutVideoCallConnectBinding.bind(includeConnect);

      id = R.id.include_talent;
      View includeTalent = ViewBindings.findChildViewById(rootView, id);
      if (includeTalent == null) {
        break missingId;
      }
      LayoutRecommandTalentBinding binding_includeTalent = LayoutRecommandTalentBinding.bind(includeTalent);

      // The root is cast rather than looked up, so container can never be reported missing. A root
      // that is not a RelativeLayout throws ClassCastException here, before the remaining lookups
      // run.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.video_call_full;
      FrameLayout videoCallFull = ViewBindings.findChildViewById(rootView, id);
      if (videoCallFull == null) {
        break missingId;
      }

      id = R.id.video_call_mini;
      FrameLayout videoCallMini = ViewBindings.findChildViewById(rootView, id);
      if (videoCallMini == null) {
        break missingId;
      }

      id = R.id.video_call_root;
      RelativeLayout videoCallRoot = ViewBindings.findChildViewById(rootView, id);
      if (videoCallRoot == null) {
        break missingId;
      }

      return new ActVideoCallBinding((RelativeLayout) rootView, container, videoCallFull,
          videoCallMini, videoCallRoot, binding_includeBaseElement, binding_includeConnect,
          binding_includeTalent);
    }
    // Converts the int left in id to its resource name for the message, for example the name of
    // video_call_root if only that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
