/*
 * Gives typed access to five child views of the dialog_pc_hang_report layout, whose root must be a
 * RelativeLayout. The inflate overloads inflate the layout and pass the root to bind. bind
 * resolves each child by id in order and builds the binding only if all five are present.
 * Otherwise it throws a NullPointerException naming the first id it did not find.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogPcHangReportBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot with the RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivTopPhoto;

  @NonNull
  public final LinearLayoutCompat llcContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvContinue;

  /**
   * Private, so instances come only from bind, with every argument already checked for null.
   */
  private DialogPcHangReportBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivTopPhoto,
      @NonNull LinearLayoutCompat llcContent, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvContinue) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTopPhoto = ivTopPhoto;
    this.llcContent = llcContent;
    this.recyclerView = recyclerView;
    this.tvContinue = tvContinue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPcHangReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPcHangReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only shapes the layout params. Attaching happens on the next
    // lines, so the returned root is the same in both cases.
    View root = inflater.inflate(R.layout.dialog_pc_hang_report, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPcHangReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order. If iv_close and tv_continue are both missing, the exception
      // names iv_close.
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_topPhoto;
      AppCompatImageView ivTopPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTopPhoto == null) {
        break missingId;
      }

      id = R.id.llc_content;
      LinearLayoutCompat llcContent = ViewBindings.findChildViewById(rootView, id);
      if (llcContent == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      AppCompatTextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. Any other type throws a
      // ClassCastException after all the lookups have succeeded.
      return new DialogPcHangReportBinding((RelativeLayout) rootView, ivClose, ivTopPhoto,
          llcContent, recyclerView, tvContinue);
    }
    // Reached only by a break. The numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
