/*
 * Gives typed access to the views of dialog_ads_free_match_guide, under a LinearLayout root. They
 * are a close image, title and description texts, two head images, a watch text, a generic
 * animation view and a close text. inflate builds the tree and hands it to bind. bind looks each
 * id up in a fixed order and either returns a binding with every field set or throws
 * NullPointerException naming the first missing id.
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

public final class DialogAdsFreeMatchGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final ImageView ivHead1;

  @NonNull
  public final ImageView ivHead2;

  @NonNull
  public final TextView tvWatch;

  /**
   * Typed as View, so any widget class under tv_anim_view satisfies bind.
   */
  @NonNull
  public final View tvAnimView;

  @NonNull
  public final TextView tvClose;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private DialogAdsFreeMatchGuideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose,
      @NonNull TextView tvTitle,
      @NonNull TextView tvDescribe,
      @NonNull ImageView ivHead1,
      @NonNull ImageView ivHead2,
      @NonNull TextView tvWatch,
      @NonNull View tvAnimView,
      @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvTitle = tvTitle;
    this.tvDescribe = tvDescribe;
    this.ivHead1 = ivHead1;
    this.ivHead2 = ivHead2;
    this.tvWatch = tvWatch;
    this.tvAnimView = tvAnimView;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdsFreeMatchGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdsFreeMatchGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for that container without adding
    // it. attachToParent then decides whether it is added.
    View root = inflater.inflate(R.layout.dialog_ads_free_match_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdsFreeMatchGuideBinding bind(@NonNull View rootView) {
    int id;
    // A break from any step below jumps past the return to the error path, with id still holding
    // the id that failed.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.iv_head1;
      ImageView ivHead1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHead1 == null) {
        break missingId;
      }

      id = R.id.iv_head2;
      ImageView ivHead2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHead2 == null) {
        break missingId;
      }

      id = R.id.tv_watch;
      TextView tvWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvWatch == null) {
        break missingId;
      }

      id = R.id.tv_anim_view;
      View tvAnimView = ViewBindings.findChildViewById(rootView, id);
      if (tvAnimView == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another class throws ClassCastException.
      return new DialogAdsFreeMatchGuideBinding((LinearLayout) rootView, btnClose, tvTitle, tvDescribe, ivHead1, ivHead2, tvWatch, tvAnimView, tvClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the missing id, for example the tv_title entry if
    // that search came back null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
