/*
 * Binds the delete-account-reason layout to typed, final view fields. inflate builds the view tree
 * from frag_delete_account_reason and hands it to bind. bind looks up twelve descendant views by
 * id and passes them, with the root, to the private constructor. A binding object therefore exists
 * only when every view was found; otherwise bind throws. Callers reach the top of the tree through
 * getRoot.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.view.CustomTitleView;
import com.renmeto.videochat.lite.R;

public final class FragDeleteAccountReasonBinding implements ViewBinding {
  /**
   * Top of the inflated tree, typed as a LinearLayout; it is reached only through getRoot, while
   * the child views are public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final RadioButton checkBtn1;

  @NonNull
  public final RadioButton checkBtn2;

  @NonNull
  public final RadioButton checkBtn3;

  @NonNull
  public final RadioButton checkBtn4;

  @NonNull
  public final RadioButton checkBtn5;

  @NonNull
  public final RadioButton checkBtn6;

  @NonNull
  public final RadioGroup checkGroup;

  @NonNull
  public final TextView deleteAccountReasonTitle;

  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final EditText inputView;

  @NonNull
  public final CustomTitleView titleView;

  private FragDeleteAccountReasonBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull RadioButton checkBtn1, @NonNull RadioButton checkBtn2,
      @NonNull RadioButton checkBtn3, @NonNull RadioButton checkBtn4,
      @NonNull RadioButton checkBtn5, @NonNull RadioButton checkBtn6,
      @NonNull RadioGroup checkGroup, @NonNull TextView deleteAccountReasonTitle,
      @NonNull TextView deleteBtn, @NonNull EditText inputView,
      @NonNull CustomTitleView titleView) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.checkBtn1 = checkBtn1;
    this.checkBtn2 = checkBtn2;
    this.checkBtn3 = checkBtn3;
    this.checkBtn4 = checkBtn4;
    this.checkBtn5 = checkBtn5;
    this.checkBtn6 = checkBtn6;
    this.checkGroup = checkGroup;
    this.deleteAccountReasonTitle = deleteAccountReasonTitle;
    this.deleteBtn = deleteBtn;
    this.inputView = inputView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent may be null only when attachToParent is false; otherwise parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static FragDeleteAccountReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, so the inflater returns the new root itself rather than the
    // parent; the parent is used only for layout parameters, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.frag_delete_account_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDeleteAccountReasonBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, the code below the block knows which id was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, and the return is
    // reached only when all twelve views are found. The lookup order decides which id is reported
    // when several are missing.
    missingId: {
      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.checkBtn1;
      RadioButton checkBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (checkBtn1 == null) {
        break missingId;
      }

      id = R.id.checkBtn2;
      RadioButton checkBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBtn2 == null) {
        break missingId;
      }

      id = R.id.checkBtn3;
      RadioButton checkBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (checkBtn3 == null) {
        break missingId;
      }

      id = R.id.checkBtn4;
      RadioButton checkBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (checkBtn4 == null) {
        break missingId;
      }

      id = R.id.checkBtn5;
      RadioButton checkBtn5 = ViewBindings.findChildViewById(rootView, id);
      if (checkBtn5 == null) {
        break missingId;
      }

      id = R.id.checkBtn6;
      RadioButton checkBtn6 = ViewBindings.findChildViewById(rootView, id);
      if (checkBtn6 == null) {
        break missingId;
      }

      id = R.id.checkGroup;
      RadioGroup checkGroup = ViewBindings.findChildViewById(rootView, id);
      if (checkGroup == null) {
        break missingId;
      }

      // The field name differs from the layout id delete_account_reason_title; search for the id
      // when editing the XML.
      id = R.id.delete_account_reason_title;
      TextView deleteAccountReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountReasonTitle == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      TextView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.inputView;
      EditText inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.titleView;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not a LinearLayout
      // fails here with a ClassCastException rather than the missing-id message.
      return new FragDeleteAccountReasonBinding((LinearLayout) rootView, cancelBtn, checkBtn1,
          checkBtn2, checkBtn3, checkBtn4, checkBtn5, checkBtn6, checkGroup,
          deleteAccountReasonTitle, deleteBtn, inputView, titleView);
    }
    // Example: if checkBtn1 and checkBtn2 are found but checkBtn3 is not, id still holds
    // R.id.checkBtn3, and getResourceName turns it into the full "package:id/checkBtn3" form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, not as a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
