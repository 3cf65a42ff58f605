/*
 * Binds the item_choose_region layout, which is a RelativeLayout root with a CheckBox, an icon, a
 * text and a freeText TextView. bind looks up the four children by id in turn and also exposes the
 * root itself as container. inflate builds the layout and delegates to bind, and a missing child
 * ends in a NullPointerException naming its id.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class ItemChooseRegionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView freeText;

  @NonNull
  public final TextView text;

  /**
   * Parameters arrive as checkBox, icon, container, text, freeText, an order that differs from the
   * field order, so arguments must be passed in exactly this order.
   */
  private ItemChooseRegionBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkBox,
      @NonNull ImageView icon, @NonNull RelativeLayout container, @NonNull TextView text,
      @NonNull TextView freeText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.container = container;
    this.icon = icon;
    this.freeText = freeText;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. When attachToParent is true, addView is
    // called on parent, so it must be non-null.
    View root = inflater.inflate(R.layout.item_choose_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseRegionBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cb_item_select_region;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.iv_item_select_region;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // container is the root cast to RelativeLayout rather than a looked-up child, so it can
      // never be missing and needs no id. A root of another type throws ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tv_item_select_region;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tv_item_select_region_free;
      TextView freeText = ViewBindings.findChildViewById(rootView, id);
      if (freeText == null) {
        break missingId;
      }

      return new ItemChooseRegionBinding((RelativeLayout) rootView, checkBox, icon, container, text,
          freeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
