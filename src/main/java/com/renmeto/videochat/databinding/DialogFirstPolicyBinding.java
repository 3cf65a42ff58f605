/*
 * Binds the dialog_first_policy layout. inflate builds the views and passes the root to bind,
 * which looks up four required children by id, one at a time. bind returns a binding holding them
 * or throws, naming the first one absent. The root must be a RelativeLayout; it is kept privately
 * and exposed through getRoot.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogFirstPolicyBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as RelativeLayout so callers get the concrete root type without
   * casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDialogFirstPolicyAgree;

  @NonNull
  public final LinearLayout llDialogFirstPolicyAgree;

  @NonNull
  public final TextView tvDialogFirstPolicyConfirm;

  @NonNull
  public final TextView tvDialogFirstPolicyDes;

  /**
   * Private. bind is the only caller and reaches it only after every lookup succeeded, so no field
   * is ever null.
   */
  private DialogFirstPolicyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDialogFirstPolicyAgree, @NonNull LinearLayout llDialogFirstPolicyAgree,
      @NonNull TextView tvDialogFirstPolicyConfirm, @NonNull TextView tvDialogFirstPolicyDes) {
    this.rootView = rootView;
    this.ivDialogFirstPolicyAgree = ivDialogFirstPolicyAgree;
    this.llDialogFirstPolicyAgree = llDialogFirstPolicyAgree;
    this.tvDialogFirstPolicyConfirm = tvDialogFirstPolicyConfirm;
    this.tvDialogFirstPolicyDes = tvDialogFirstPolicyDes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned view is always the layout root,
    // not parent, and bind receives that root.
    View root = inflater.inflate(R.layout.dialog_first_policy, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it without
      // a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstPolicyBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    // A labeled block: each failed lookup breaks out with id still set to that view's id, and only
    // a full pass reaches the return.
    missingId: {
      id = R.id.iv_dialog_first_policy_agree;
      // findChildViewById is generic, so the result is cast to ImageView on assignment. A view of
      // another class under this id throws ClassCastException instead of reaching the null check.
      ImageView ivDialogFirstPolicyAgree = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFirstPolicyAgree == null) {
        break missingId;
      }

      id = R.id.ll_dialog_first_policy_agree;
      LinearLayout llDialogFirstPolicyAgree = ViewBindings.findChildViewById(rootView, id);
      if (llDialogFirstPolicyAgree == null) {
        break missingId;
      }

      id = R.id.tv_dialog_first_policy_confirm;
      TextView tvDialogFirstPolicyConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogFirstPolicyConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_first_policy_des;
      TextView tvDialogFirstPolicyDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogFirstPolicyDes == null) {
        break missingId;
      }

      // The root cast runs only after all four children are found, and assumes the layout's top
      // element is a RelativeLayout.
      return new DialogFirstPolicyBinding((RelativeLayout) rootView, ivDialogFirstPolicyAgree,
          llDialogFirstPolicyAgree, tvDialogFirstPolicyConfirm, tvDialogFirstPolicyDes);
    }
    // If only tv_dialog_first_policy_des is missing, the three earlier checks pass, id holds that
    // id at the break, and the message names its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
