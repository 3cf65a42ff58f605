/*
 * Binds the dialog_common_tips layout, exposing fifteen child views (two ImageViews, one
 * LinearLayout container and twelve TextViews) plus the LinearLayout root as final fields. The
 * public path is inflate, then bind; bind is also usable on a view hierarchy inflated elsewhere.
 * bind searches the ids in a fixed order and stops at the first absent one, so a successfully
 * returned binding guarantees every field is non-null, while a layout missing any id yields no
 * binding at all.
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

public final class DialogCommonTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTipsDismiss;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTipsTitle;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTipsContent;

  @NonNull
  public final TextView tvTipsFooter;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvTipsConfirm;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView tvTipsCancel;

  /**
   * Only bind calls this private constructor, passing the views in the same order they were looked
   * up; the fields are final, so a binding never switches to other views after creation.
   */
  private DialogCommonTipsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTipsDismiss,
      @NonNull ImageView ivIcon,
      @NonNull TextView tvTitle,
      @NonNull TextView tvTipsTitle,
      @NonNull LinearLayout llContent,
      @NonNull TextView tvContent,
      @NonNull TextView tvDescription,
      @NonNull TextView tvTipsContent,
      @NonNull TextView tvTipsFooter,
      @NonNull TextView tvConfirm,
      @NonNull TextView btnConfirm,
      @NonNull TextView tvTipsConfirm,
      @NonNull TextView tvCancel,
      @NonNull TextView btnCancel,
      @NonNull TextView tvTipsCancel) {
    this.rootView = rootView;
    this.ivTipsDismiss = ivTipsDismiss;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvTipsTitle = tvTipsTitle;
    this.llContent = llContent;
    this.tvContent = tvContent;
    this.tvDescription = tvDescription;
    this.tvTipsContent = tvTipsContent;
    this.tvTipsFooter = tvTipsFooter;
    this.tvConfirm = tvConfirm;
    this.btnConfirm = btnConfirm;
    this.tvTipsConfirm = tvTipsConfirm;
    this.tvCancel = tvCancel;
    this.btnCancel = btnCancel;
    this.tvTipsCancel = tvTipsCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-derived layout parameters and stays detached
    // until something adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false applies the parent's layout parameters without
    // adding the view; the explicit addView then attaches it, which requires parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_common_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonTipsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as a single exit: every failed lookup breaks out with id still
    // holding the id just searched. For example, if iv_tips_dismiss through tv_description all
    // resolve but tv_tips_content does not, the exception names tv_tips_content and the remaining
    // seven ids are never searched.
    missingId: {
      id = R.id.iv_tips_dismiss;
      ImageView ivTipsDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ivTipsDismiss == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips_title;
      TextView tvTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTitle == null) {
        break missingId;
      }

      id = R.id.ll_content;
      // This lookup is typed LinearLayout; a view with this id of an unrelated type would fail
      // with ClassCastException at the assignment instead of being reported as missing.
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_tips_content;
      TextView tvTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsContent == null) {
        break missingId;
      }

      id = R.id.tv_tips_footer;
      TextView tvTipsFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsFooter == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      // btn_confirm and btn_cancel are bound as TextView, so any view type derived from TextView
      // satisfies them.
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_tips_confirm;
      TextView tvTipsConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsConfirm == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.tv_tips_cancel;
      TextView tvTipsCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsCancel == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new DialogCommonTipsBinding((LinearLayout) rootView, ivTipsDismiss, ivIcon, tvTitle, tvTipsTitle, llContent, tvContent, tvDescription, tvTipsContent, tvTipsFooter, tvConfirm, btnConfirm, tvTipsConfirm, tvCancel, btnCancel, tvTipsCancel);
    }
    // getResourceName turns the numeric id into its full resource name, so the
    // NullPointerException message identifies the layout entry by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
