/*
 * Gives typed access to four child views of the dialog_pc_report layout, whose root must be a
 * RelativeLayout. The inflate overloads end in bind. bind finds each child by id in a fixed order
 * and either returns a binding holding all four or throws a NullPointerException naming the first
 * missing id.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogPcReportBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivTopPhoto;

  /**
   * Typed as LinearLayout, so the view carrying llc_content in this layout must be a LinearLayout
   * or a subclass of it.
   */
  @NonNull
  public final LinearLayout llcContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCancel;

  /**
   * Only bind calls this, passing views it has already checked for null.
   */
  private DialogPcReportBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivTopPhoto, @NonNull LinearLayout llcContent,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.ivTopPhoto = ivTopPhoto;
    this.llcContent = llcContent;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPcReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPcReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. Attaching is left to the next step.
    View root = inflater.inflate(R.layout.dialog_pc_report, parent, false);
    // parent must be non-null if attachToParent is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPcReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides the reported id. With iv_topPhoto and tv_cancel both absent,
      // iv_topPhoto is named.
      id = R.id.iv_topPhoto;
      AppCompatImageView ivTopPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTopPhoto == null) {
        break missingId;
      }

      id = R.id.llc_content;
      LinearLayout llcContent = ViewBindings.findChildViewById(rootView, id);
      if (llcContent == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Assumes a RelativeLayout root. Any other root type throws a ClassCastException.
      return new DialogPcReportBinding((RelativeLayout) rootView, ivTopPhoto, llcContent,
          recyclerView, tvCancel);
    }
    // Reached only through a break. Builds the message from the failing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
