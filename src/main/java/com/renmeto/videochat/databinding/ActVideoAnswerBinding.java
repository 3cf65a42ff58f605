/*
 * Binds the act_video_answer layout: two included sub-layouts wrapped in their own bindings and
 * three FrameLayout children. bind checks the includes first, then the three frames, and throws
 * naming the first id it cannot find. inflate creates a detached root, optionally adds it to a
 * parent, and delegates to bind. The container field is not a child lookup but the root itself, so
 * container and getRoot() return the same RelativeLayout.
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

public final class ActVideoAnswerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout videoAnswerUpMini;

  @NonNull
  public final FrameLayout videoCallFull;

  @NonNull
  public final FrameLayout videoCallMini;

  @NonNull
  public final LayoutRoomBaseElementBinding includeBaseElement;

  @NonNull
  public final LayoutVideoAnswerConnectBinding includeConnect;

  private ActVideoAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull FrameLayout videoAnswerUpMini,
      @NonNull FrameLayout videoCallFull, @NonNull FrameLayout videoCallMini,
      @NonNull LayoutRoomBaseElementBinding includeBaseElement,
      @NonNull LayoutVideoAnswerConnectBinding includeConnect) {
    this.rootView = rootView;
    this.container = container;
    this.videoAnswerUpMini = videoAnswerUpMini;
    this.videoCallFull = videoCallFull;
    this.videoCallMini = videoCallMini;
    this.includeBaseElement = includeBaseElement;
    this.includeConnect = includeConnect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActVideoAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActVideoAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root, which bind needs. Attaching
    // happens through addView, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.act_video_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActVideoAnswerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_base_element;
      View includeBaseElement = ViewBindings.findChildViewById(rootView, id);
      if (includeBaseElement == null) {
        break missingId;
      }
      // The nested bind runs immediately and throws on its own missing views before the frames
      // below are checked.
      LayoutRoomBaseElementBinding binding_includeBaseElement = LayoutRoomBaseElementBinding.bind(includeBaseElement);

      id = R.id.include_connect;
      View includeConnect = ViewBindings.findChildViewById(rootView, id);
      if (includeConnect == null) {
        break missingId;
      }
      LayoutVideoAnswerConnectBinding binding_includeConnect = LayoutVideoAnswerConnectBinding.bind(includeConnect);

      // container has no lookup: the root view is cast and reused, so it can never be the missing
      // id. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.video_answer_up_mini;
      FrameLayout videoAnswerUpMini = ViewBindings.findChildViewById(rootView, id);
      if (videoAnswerUpMini == null) {
        break missingId;
      }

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

      return new ActVideoAnswerBinding((RelativeLayout) rootView, container, videoAnswerUpMini,
          videoCallFull, videoCallMini, binding_includeBaseElement, binding_includeConnect);
    }
    // id still holds the last id assigned before the break, for example video_call_mini when the
    // two frames checked before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
