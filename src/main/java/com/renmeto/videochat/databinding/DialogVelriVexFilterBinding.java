/*
 * Wraps an inflated filter dialog layout whose root is a FrameLayout and exposes as final fields
 * its close, commit and remove-all images, a TagFlowLayout and two title rows. inflate builds the
 * tree from dialog_staggered_card_filter and passes the root to bind. bind looks up six ids in
 * order and either returns the holder or throws, naming the first missing id.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.view.flowview.TagFlowLayout;
import com.renmeto.videochat.lite.R;

public final class DialogVelriVexFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivCommit;

  @NonNull
  public final ImageView ivRemoveAll;

  /**
   * bind requires the view with id language_flowlayout to be a TagFlowLayout; any other class
   * throws ClassCastException at assignment.
   */
  @NonNull
  public final TagFlowLayout languageFlowLayout;

  @NonNull
  public final LinearLayout llSecondTitle;

  @NonNull
  public final LinearLayoutCompat llTitle;

  private DialogVelriVexFilterBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivCommit,
      @NonNull ImageView ivRemoveAll, @NonNull TagFlowLayout languageFlowLayout,
      @NonNull LinearLayout llSecondTitle, @NonNull LinearLayoutCompat llTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCommit = ivCommit;
    this.ivRemoveAll = ivRemoveAll;
    this.languageFlowLayout = languageFlowLayout;
    this.llSecondTitle = llSecondTitle;
    this.llTitle = llTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVelriVexFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVelriVexFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is dialog_staggered_card_filter, so changes to this binding's views must
    // be made in that layout.
    View root = inflater.inflate(R.layout.dialog_staggered_card_filter, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException;
    // the inflate call above uses parent only for layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVelriVexFilterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // id is reassigned before each lookup, so its value at a break is the one that failed; a
      // layout lacking iv_remove_all, for example, gives a message naming iv_remove_all.
      id = com.renmeto.videochat.lite.R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = com.renmeto.videochat.lite.R.id.iv_commit;
      AppCompatImageView ivCommit = ViewBindings.findChildViewById(rootView, id);
      if (ivCommit == null) {
        break missingId;
      }

      id = com.renmeto.videochat.lite.R.id.iv_remove_all;
      ImageView ivRemoveAll = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveAll == null) {
        break missingId;
      }

      id = com.renmeto.videochat.lite.R.id.language_flowlayout;
      TagFlowLayout languageFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageFlowLayout == null) {
        break missingId;
      }

      id = com.renmeto.videochat.lite.R.id.ll_second_title;
      LinearLayout llSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSecondTitle == null) {
        break missingId;
      }

      id = com.renmeto.videochat.lite.R.id.ll_title;
      LinearLayoutCompat llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the FrameLayout cast then requires the layout
      // root to be of that type.
      return new DialogVelriVexFilterBinding((FrameLayout) rootView, ivClose, ivCommit,
          ivRemoveAll, languageFlowLayout, llSecondTitle, llTitle);
    }
    // The message uses the full resource name of the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
