/*
 * Binds the item_backpack_frame_and_bubble layout, whose root is a RoundRatioLayout holding an
 * icon, a name, an action text and a top ConstraintLayout. inflate inflates the layout and hands
 * its root to bind. bind finds the four children by id and returns a binding only when all of them
 * are present. Callers then use getRoot and the public fields.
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

import com.renmeto.videochat.app.view.RoundRatioLayout;
import com.renmeto.videochat.lite.R;

public final class ItemBackpackFrameAndBubbleBinding implements ViewBinding {
  @NonNull
  private final RoundRatioLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout topLayout;

  private ItemBackpackFrameAndBubbleBinding(@NonNull RoundRatioLayout rootView,
      @NonNull TextView action, @NonNull ImageView icon, @NonNull TextView name,
      @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.action = action;
    this.icon = icon;
    this.name = name;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RoundRatioLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBackpackFrameAndBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the inflater uses parent only for layout params. Attaching
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_backpack_frame_and_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBackpackFrameAndBubbleBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run in the order iv_icon, ll_top_layout, tv_action, tv_name, and a null result
    // breaks out with id still holding the missing view's id. For example, if only tv_action is
    // absent, id is R.id.tv_action and the message names that resource.
    missingId: {
      id = R.id.iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ll_top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Field names differ from the ids: iv_icon feeds icon and ll_top_layout feeds topLayout.
      return new ItemBackpackFrameAndBubbleBinding((RoundRatioLayout) rootView, action, icon, name,
          topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
