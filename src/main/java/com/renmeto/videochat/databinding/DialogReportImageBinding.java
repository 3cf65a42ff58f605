/*
 * Wraps the dialog_report_image layout in one object with typed references to a content container,
 * a close icon, six numbered reason rows and a confirm text. inflate builds the tree and hands it
 * to bind, and bind can also be called on a tree built elsewhere. bind looks up each required
 * child in a fixed order and either returns a binding with every field set or throws, so a caller
 * never holds a binding with a null field.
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

public final class DialogReportImageBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so a root of another type fails with
   * ClassCastException after all lookups pass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ImageView ivClose;

  /**
   * Each reason N from 1 to 6 is stored as llReasonN, cbReasonN and tvReasonN, each found by its
   * own id in bind, so only the number ties the three views of a row together.
   */
  @NonNull
  public final LinearLayout llReason1;

  @NonNull
  public final ImageView cbReason1;

  @NonNull
  public final TextView tvReason1;

  @NonNull
  public final LinearLayout llReason2;

  @NonNull
  public final ImageView cbReason2;

  @NonNull
  public final TextView tvReason2;

  @NonNull
  public final LinearLayout llReason3;

  @NonNull
  public final ImageView cbReason3;

  @NonNull
  public final TextView tvReason3;

  @NonNull
  public final LinearLayout llReason4;

  @NonNull
  public final ImageView cbReason4;

  @NonNull
  public final TextView tvReason4;

  @NonNull
  public final LinearLayout llReason5;

  @NonNull
  public final ImageView cbReason5;

  @NonNull
  public final TextView tvReason5;

  @NonNull
  public final LinearLayout llReason6;

  @NonNull
  public final ImageView cbReason6;

  @NonNull
  public final TextView tvReason6;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Private, so instances come only from bind; many parameters share a type, so reordering them
   * here without mirroring it in bind's call still compiles but swaps views.
   */
  private DialogReportImageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContent,
      @NonNull ImageView ivClose,
      @NonNull LinearLayout llReason1,
      @NonNull ImageView cbReason1,
      @NonNull TextView tvReason1,
      @NonNull LinearLayout llReason2,
      @NonNull ImageView cbReason2,
      @NonNull TextView tvReason2,
      @NonNull LinearLayout llReason3,
      @NonNull ImageView cbReason3,
      @NonNull TextView tvReason3,
      @NonNull LinearLayout llReason4,
      @NonNull ImageView cbReason4,
      @NonNull TextView tvReason4,
      @NonNull LinearLayout llReason5,
      @NonNull ImageView cbReason5,
      @NonNull TextView tvReason5,
      @NonNull LinearLayout llReason6,
      @NonNull ImageView cbReason6,
      @NonNull TextView tvReason6,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.ivClose = ivClose;
    this.llReason1 = llReason1;
    this.cbReason1 = cbReason1;
    this.tvReason1 = tvReason1;
    this.llReason2 = llReason2;
    this.cbReason2 = cbReason2;
    this.tvReason2 = tvReason2;
    this.llReason3 = llReason3;
    this.cbReason3 = cbReason3;
    this.tvReason3 = tvReason3;
    this.llReason4 = llReason4;
    this.cbReason4 = cbReason4;
    this.tvReason4 = tvReason4;
    this.llReason5 = llReason5;
    this.cbReason5 = cbReason5;
    this.tvReason5 = tvReason5;
    this.llReason6 = llReason6;
    this.cbReason6 = cbReason6;
    this.tvReason6 = tvReason6;
    this.tvConfirm = tvConfirm;
  }

  /**
   * Returns the root as LinearLayout, narrower than the View the interface declares, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree is built with no parent and attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, because inflating with true would
    // return parent instead of the new root that bind needs; parent is still passed so the root
    // gets layout params for it.
    View root = inflater.inflate(R.layout.dialog_report_image, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportImageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, and a miss breaks to the throw with id naming that view; if
    // tv_reason3 is absent, the ten lookups before it pass, id holds R.id.tv_reason3 at the break,
    // and the message names it.
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_reason1;
      LinearLayout llReason1 = ViewBindings.findChildViewById(rootView, id);
      if (llReason1 == null) {
        break missingId;
      }

      id = R.id.cb_reason1;
      ImageView cbReason1 = ViewBindings.findChildViewById(rootView, id);
      if (cbReason1 == null) {
        break missingId;
      }

      id = R.id.tv_reason1;
      TextView tvReason1 = ViewBindings.findChildViewById(rootView, id);
      if (tvReason1 == null) {
        break missingId;
      }

      id = R.id.ll_reason2;
      LinearLayout llReason2 = ViewBindings.findChildViewById(rootView, id);
      if (llReason2 == null) {
        break missingId;
      }

      id = R.id.cb_reason2;
      ImageView cbReason2 = ViewBindings.findChildViewById(rootView, id);
      if (cbReason2 == null) {
        break missingId;
      }

      id = R.id.tv_reason2;
      TextView tvReason2 = ViewBindings.findChildViewById(rootView, id);
      if (tvReason2 == null) {
        break missingId;
      }

      id = R.id.ll_reason3;
      LinearLayout llReason3 = ViewBindings.findChildViewById(rootView, id);
      if (llReason3 == null) {
        break missingId;
      }

      id = R.id.cb_reason3;
      ImageView cbReason3 = ViewBindings.findChildViewById(rootView, id);
      if (cbReason3 == null) {
        break missingId;
      }

      id = R.id.tv_reason3;
      TextView tvReason3 = ViewBindings.findChildViewById(rootView, id);
      if (tvReason3 == null) {
        break missingId;
      }

      id = R.id.ll_reason4;
      LinearLayout llReason4 = ViewBindings.findChildViewById(rootView, id);
      if (llReason4 == null) {
        break missingId;
      }

      id = R.id.cb_reason4;
      ImageView cbReason4 = ViewBindings.findChildViewById(rootView, id);
      if (cbReason4 == null) {
        break missingId;
      }

      id = R.id.tv_reason4;
      TextView tvReason4 = ViewBindings.findChildViewById(rootView, id);
      if (tvReason4 == null) {
        break missingId;
      }

      id = R.id.ll_reason5;
      LinearLayout llReason5 = ViewBindings.findChildViewById(rootView, id);
      if (llReason5 == null) {
        break missingId;
      }

      id = R.id.cb_reason5;
      ImageView cbReason5 = ViewBindings.findChildViewById(rootView, id);
      if (cbReason5 == null) {
        break missingId;
      }

      id = R.id.tv_reason5;
      TextView tvReason5 = ViewBindings.findChildViewById(rootView, id);
      if (tvReason5 == null) {
        break missingId;
      }

      id = R.id.ll_reason6;
      LinearLayout llReason6 = ViewBindings.findChildViewById(rootView, id);
      if (llReason6 == null) {
        break missingId;
      }

      id = R.id.cb_reason6;
      ImageView cbReason6 = ViewBindings.findChildViewById(rootView, id);
      if (cbReason6 == null) {
        break missingId;
      }

      id = R.id.tv_reason6;
      TextView tvReason6 = ViewBindings.findChildViewById(rootView, id);
      if (tvReason6 == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only when all 21 lookups found a view.
      return new DialogReportImageBinding((LinearLayout) rootView, llContent, ivClose, llReason1, cbReason1, tvReason1, llReason2, cbReason2, tvReason2, llReason3, cbReason3, tvReason3, llReason4, cbReason4, tvReason4, llReason5, cbReason5, tvReason5, llReason6, cbReason6, tvReason6, tvConfirm);
    }
    // getResourceName returns the id's full package:type/entry name, and throws
    // Resources.NotFoundException if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout mismatch surfaces here at bind time as an unchecked exception rather than later as
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
