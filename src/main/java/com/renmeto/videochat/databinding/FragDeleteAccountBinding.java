/*
 * Binds the frag_delete_account layout, whose root is a RelativeLayout. inflate builds the tree
 * and bind finds three TextViews, an EditText and a CustomTitleView by id beneath that root, then
 * keeps them in final fields. A missing id makes bind throw a NullPointerException naming it;
 * otherwise every field is non-null and stays fixed for the life of the binding.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.view.CustomTitleView;
import com.renmeto.videochat.lite.R;

public final class FragDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final CustomTitleView titleView;

  private FragDeleteAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView deleteButton, @NonNull EditText inputField,
      @NonNull TextView tipsText, @NonNull CustomTitleView titleView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.inputField = inputField;
    this.tipsText = tipsText;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form is declared, so callers always state parent and attachToParent;
   * parent may be null only when attachToParent is false.
   */
  @NonNull
  public static FragDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than parent,
    // which is what bind must receive.
    View root = inflater.inflate(R.layout.frag_delete_account, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because no check precedes this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDeleteAccountBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still set to the missing view's id; reaching the return
    // means all five views were found.
    missingId: {
      id = R.id.cancelBtn;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.inputView;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.tipsView;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.titleView;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException even
      // though every lookup succeeded.
      return new FragDeleteAccountBinding((RelativeLayout) rootView, cancelButton, deleteButton,
          inputField, tipsText, titleView);
    }
    // Lookups run in order, so only the first absent id is reported: if both deleteBtn and
    // tipsView are missing, the message names deleteBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
