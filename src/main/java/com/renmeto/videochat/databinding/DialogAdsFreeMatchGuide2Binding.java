/*
 * Holds typed references to the views of dialog_ads_free_match_guide2, under a LinearLayout root.
 * They are a close image, a count text, three avatar images, two text buttons and one generically
 * typed animation view. Both inflate overloads end in bind. bind searches the root's tree for each
 * id in declaration order and stops at the first one it cannot find, reporting that id by name in
 * a NullPointerException.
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

public final class DialogAdsFreeMatchGuide2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvMatchCountDes;

  @NonNull
  public final ImageView ivAvatar1;

  @NonNull
  public final ImageView ivAvatar2;

  @NonNull
  public final ImageView ivAvatar3;

  @NonNull
  public final TextView btnFreeMatch;

  /**
   * Declared as a plain View, so the layout may use any view class for this id without bind
   * failing.
   */
  @NonNull
  public final View tvAnimView;

  @NonNull
  public final TextView btnCancel;

  private DialogAdsFreeMatchGuide2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose,
      @NonNull TextView tvMatchCountDes,
      @NonNull ImageView ivAvatar1,
      @NonNull ImageView ivAvatar2,
      @NonNull ImageView ivAvatar3,
      @NonNull TextView btnFreeMatch,
      @NonNull View tvAnimView,
      @NonNull TextView btnCancel) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvMatchCountDes = tvMatchCountDes;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.btnFreeMatch = btnFreeMatch;
    this.tvAnimView = tvAnimView;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdsFreeMatchGuide2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdsFreeMatchGuide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it only supplies layout params here; attaching is left to the next
    // step.
    View root = inflater.inflate(R.layout.dialog_ads_free_match_guide2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdsFreeMatchGuide2Binding bind(@NonNull View rootView) {
    int id;
    // btn_close is checked first, so when several views are missing only the earliest in this
    // order is reported.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_match_count_des;
      TextView tvMatchCountDes = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchCountDes == null) {
        break missingId;
      }

      id = R.id.iv_avatar1;
      ImageView ivAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar2;
      ImageView ivAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar3;
      ImageView ivAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar3 == null) {
        break missingId;
      }

      id = R.id.btn_free_match;
      TextView btnFreeMatch = ViewBindings.findChildViewById(rootView, id);
      if (btnFreeMatch == null) {
        break missingId;
      }

      id = R.id.tv_anim_view;
      // Looked up with no type narrower than View, matching the field.
      View tvAnimView = ViewBindings.findChildViewById(rootView, id);
      if (tvAnimView == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // All eight views were found; the root is cast to LinearLayout, which throws
      // ClassCastException for any other root class.
      return new DialogAdsFreeMatchGuide2Binding((LinearLayout) rootView, btnClose, tvMatchCountDes, ivAvatar1, ivAvatar2, ivAvatar3, btnFreeMatch, tvAnimView, btnCancel);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
