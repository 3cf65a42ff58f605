/*
 * Binds a RelativeLayout root and nine of its descendant views, found by resource id, into public
 * final fields: a close icon, two containers and six text views. The static bind method is the
 * only way to build an instance. It looks every view up in a fixed order and either returns a
 * fully populated binding or throws, so no field is null on a returned object. getRoot hands back
 * the same root view that was passed to bind.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class UiMatchBanBinding implements ViewBinding {
  /**
   * The view passed to bind, held after its cast to RelativeLayout and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBanDesc;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvBanEndCount;

  @NonNull
  public final TextView tvBanReason;

  @NonNull
  public final TextView tvBanStartTime;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind can construct instances, and it does so only after every lookup has
   * found its view.
   */
  private UiMatchBanBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llBanDesc, @NonNull LinearLayout llContent,
      @NonNull TextView tvBanEndCount, @NonNull TextView tvBanReason,
      @NonNull TextView tvBanStartTime, @NonNull TextView tvConfirm, @NonNull TextView tvContact,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llBanDesc = llBanDesc;
    this.llContent = llContent;
    this.tvBanEndCount = tvBanEndCount;
    this.tvBanReason = tvBanReason;
    this.tvBanStartTime = tvBanStartTime;
    this.tvConfirm = tvConfirm;
    this.tvContact = tvContact;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMatchBanBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it holding the id that was not found.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_ban_desc;
      LinearLayout llBanDesc = ViewBindings.findChildViewById(rootView, id);
      if (llBanDesc == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_ban_end_count;
      TextView tvBanEndCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBanEndCount == null) {
        break missingId;
      }

      id = R.id.tv_ban_reason;
      TextView tvBanReason = ViewBindings.findChildViewById(rootView, id);
      if (tvBanReason == null) {
        break missingId;
      }

      id = R.id.tv_ban_start_time;
      TextView tvBanStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBanStartTime == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all nine children are found, so a root that is not a
      // RelativeLayout fails here with ClassCastException rather than with the missing-view error.
      return new UiMatchBanBinding((RelativeLayout) rootView, ivClose, llBanDesc, llContent,
          tvBanEndCount, tvBanReason, tvBanStartTime, tvConfirm, tvContact, tvTitle);
    }
    // Turns the numeric id into its full resource name, so the message names the first missing
    // view in lookup order; if tv_ban_reason and tv_title were both absent, only tv_ban_reason
    // would appear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
