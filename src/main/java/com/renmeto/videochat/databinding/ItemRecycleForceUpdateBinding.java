/*
 * Binds a force-update row: a LinearLayout root with a title container, a title label, a
 * background image, a foreground image and a divider. The divider is held as a plain View, so any
 * view type with that id satisfies bind. Rows come from inflate, which delegates to bind, or from
 * bind on an existing tree. Either way, the five children are checked in order before
 * construction.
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

public final class ItemRecycleForceUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final View divider;

  private ItemRecycleForceUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout titleLayout,
      @NonNull TextView tvTitle,
      @NonNull ImageView ivBackground,
      @NonNull ImageView ivImage,
      @NonNull View divider) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.tvTitle = tvTitle;
    this.ivBackground = ivBackground;
    this.ivImage = ivImage;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecycleForceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecycleForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the row. When attachToParent is true the row is added
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recycle_force_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecycleForceUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.divider;
      // Because the variable is typed View, this lookup accepts any widget carrying the divider
      // id. In the typed lookups above, a widget of the wrong type would instead fail on
      // assignment with ClassCastException.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ItemRecycleForceUpdateBinding((LinearLayout) rootView, titleLayout, tvTitle, ivBackground, ivImage, divider);
    }
    // With title_layout and tv_title present but iv_background absent, control breaks with id
    // equal to R.id.iv_background, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
