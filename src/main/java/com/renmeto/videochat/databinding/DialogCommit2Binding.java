/*
 * Wraps the dialog_commit2 layout so callers get its root LinearLayout and three TextViews as
 * typed final fields instead of repeated id lookups. Both inflate overloads end in bind, which
 * resolves each view once and either builds the binding through the private constructor or throws,
 * naming the first id it could not find.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogCommit2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvCurrentAccount;

  @NonNull
  public final TextView tvLoginAccount;

  private DialogCommit2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTip,
      @NonNull TextView tvCurrentAccount,
      @NonNull TextView tvLoginAccount) {
    this.rootView = rootView;
    this.tvTip = tvTip;
    this.tvCurrentAccount = tvCurrentAccount;
    this.tvLoginAccount = tvLoginAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommit2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommit2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets a non-null parent supply layout parameters without
    // adding the view, so the addView below is the only attach; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_commit2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommit2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // absent: if tv_tip is found but tv_current_account is not, the message names
    // tv_current_account and tv_login_account is never searched.
    missingId: {
      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_current_account;
      TextView tvCurrentAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentAccount == null) {
        break missingId;
      }

      id = R.id.tv_login_account;
      TextView tvLoginAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginAccount == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogCommit2Binding((LinearLayout) rootView, tvTip, tvCurrentAccount, tvLoginAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
