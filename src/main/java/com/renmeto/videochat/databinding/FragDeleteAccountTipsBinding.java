/*
 * Binds the delete-account-tips layout to four typed view fields. inflate builds
 * frag_delete_account_tips and hands the tree to bind. bind looks up cancelBtn, deleteBtn,
 * titleView and tv_tips under the root in that order and builds the binding only if all four are
 * found. The first id missing in that order makes bind throw, so no binding ever holds a null
 * field.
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

import com.renmeto.videochat.app.view.CustomTitleView;
import com.renmeto.videochat.lite.R;

public final class FragDeleteAccountTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final TextView tipsText;

  private FragDeleteAccountTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView deleteBtn, @NonNull CustomTitleView titleView,
      @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.deleteBtn = deleteBtn;
    this.titleView = titleView;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDeleteAccountTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the inflated root, not the parent, comes back. Attaching is
    // then done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_delete_account_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDeleteAccountTipsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so that the throw after the block can name the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      TextView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.titleView;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The field tipsText is bound to the layout id tv_tips; the two names do not match.
      id = R.id.tv_tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup has succeeded.
      return new FragDeleteAccountTipsBinding((LinearLayout) rootView, cancelBtn, deleteBtn,
          titleView, tipsText);
    }
    // Example: if cancelBtn is found but deleteBtn is not, id is R.id.deleteBtn, and the message
    // ends with its "package:id/deleteBtn" resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
