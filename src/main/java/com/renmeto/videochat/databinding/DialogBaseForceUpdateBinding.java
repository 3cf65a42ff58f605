/*
 * Holds typed references to the five required views of the dialog_base_force_update layout, whose
 * root is a RelativeLayout. Both inflate methods end in bind, which finds each id in a fixed order
 * and returns a binding only if all were found, otherwise throwing with the name of the first
 * missing id.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogBaseForceUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds an ImageView, found under the iv_title id, not a TextView.
   */
  @NonNull
  public final ImageView title;

  @NonNull
  public final RecyclerView updateContent;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView update;

  private DialogBaseForceUpdateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView title,
      @NonNull RecyclerView updateContent, @NonNull TextView cancel, @NonNull TextView content,
      @NonNull TextView update) {
    this.rootView = rootView;
    this.title = title;
    this.updateContent = updateContent;
    this.cancel = cancel;
    this.content = content;
    this.update = update;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseForceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches through LayoutInflater; parent only lends LayoutParams, and addView
   * runs afterwards when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static DialogBaseForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_base_force_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseForceUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block, skipping the return and reaching the error path
    // with id still set to the failed lookup.
    missingId: {
      id = R.id.iv_title;
      ImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.rv_update_content;
      RecyclerView updateContent = ViewBindings.findChildViewById(rootView, id);
      if (updateContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_base_force_update_cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_base_force_update_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_dialog_base_force_update_update;
      TextView update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and runs only after all five views were found.
      return new DialogBaseForceUpdateBinding((RelativeLayout) rootView, title, updateContent,
          cancel, content, update);
    }
    // Example: if iv_title and rv_update_content are found but tv_dialog_base_force_update_cancel
    // is not, id holds that cancel id here, so its resource name is the one in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
