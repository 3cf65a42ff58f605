/*
 * Binds the views of the dialog_base_permission_select layout to typed final fields, so dialog
 * code does not need its own findViewById calls. Callers get an instance in one of two ways: from
 * an inflate method, which creates the root and passes it to bind, or from bind on a root they
 * already hold. bind looks up nine required children by id in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. The root must be a RelativeLayout,
 * since bind casts it to that type.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogBasePermissionSelectBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final ImageView aboveIcon;

  @NonNull public final ImageView belowIcon;

  @NonNull public final LinearLayout permissionAboveLayout;

  @NonNull public final TextView aboveText;

  @NonNull public final TextView belowText;

  @NonNull public final TextView descriptionText;

  @NonNull public final TextView singleContentText;

  @NonNull public final TextView nextText;

  @NonNull public final TextView settingText;

  /**
   * Private, so every instance comes from bind, which passes each view only after checking it is
   * non-null.
   */
  private DialogBasePermissionSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView aboveIcon, @NonNull ImageView belowIcon,
      @NonNull LinearLayout permissionAboveLayout, @NonNull TextView aboveText,
      @NonNull TextView belowText, @NonNull TextView descriptionText,
      @NonNull TextView singleContentText, @NonNull TextView nextText,
      @NonNull TextView settingText) {
    this.rootView = rootView;
    this.aboveIcon = aboveIcon;
    this.belowIcon = belowIcon;
    this.permissionAboveLayout = permissionAboveLayout;
    this.aboveText = aboveText;
    this.belowText = belowText;
    this.descriptionText = descriptionText;
    this.singleContentText = singleContentText;
    this.nextText = nextText;
    this.settingText = settingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no container to build layout params from, so the root's
   * layout_* attributes are dropped until it is added somewhere.
   */
  @NonNull
  public static DialogBasePermissionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBasePermissionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false for attachToRoot lets the inflater size the root for parent and
    // still return the layout's own root; with true it would return parent, and bind would receive
    // the wrong view.
    View root = inflater.inflate(R.layout.dialog_base_permission_select, parent, false);
    if (attachToParent) {
      // Reached when attachToParent is true, so parent must then be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBasePermissionSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_dialog_base_permission_above;
      // findChildViewById searches below rootView and returns null when no descendant has the id,
      // which sends control past the block.
      ImageView aboveIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboveIcon == null) {
        break missingId;
      }

      id = R.id.iv_dialog_base_permission_below;
      ImageView belowIcon = ViewBindings.findChildViewById(rootView, id);
      if (belowIcon == null) {
        break missingId;
      }

      id = R.id.ll_permissionAbove;
      LinearLayout permissionAboveLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionAboveLayout == null) {
        break missingId;
      }

      id = R.id.tv_dialog_base_permission_above;
      TextView aboveText = ViewBindings.findChildViewById(rootView, id);
      if (aboveText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_base_permission_below;
      TextView belowText = ViewBindings.findChildViewById(rootView, id);
      if (belowText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_base_permission_des;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_single_content;
      TextView singleContentText = ViewBindings.findChildViewById(rootView, id);
      if (singleContentText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_with_recycle_next;
      TextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_with_recycle_setting;
      TextView settingText = ViewBindings.findChildViewById(rootView, id);
      if (settingText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, for example a root taken
      // from a different layout.
      return new DialogBasePermissionSelectBinding((RelativeLayout) rootView, aboveIcon, belowIcon,
          permissionAboveLayout, aboveText, belowText, descriptionText, singleContentText, nextText,
          settingText);
    }
    // Example: if both icons and ll_permissionAbove are found but tv_dialog_base_permission_above
    // is not, id still holds that id here, and getResourceName turns it into a package:id/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
