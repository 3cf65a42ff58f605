/*
 * Binds the dialog_chat_more layout, a RelativeLayout root with favorite and options rows, cancel,
 * mute, unfriend and favorite texts, and two plain Views. Callers get an instance from inflate,
 * which builds the root and passes it to bind, or from bind on an existing root. bind finds the
 * eight children by id in a fixed order and throws a NullPointerException naming the first absent
 * one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogChatMoreBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final LinearLayout favoriteLayout;

  @NonNull public final LinearLayout optionsLayout;

  @NonNull public final TextView cancelText;

  @NonNull public final TextView muteText;

  @NonNull public final TextView unfriendText;

  @NonNull public final TextView favoriteText;

  /**
   * muteView and unusedRedPointView are typed as View, so the lookup accepts any view class under
   * those ids.
   */
  @NonNull public final View muteView;

  @NonNull public final View unusedRedPointView;

  /**
   * Private; within this class bind is the caller, and it passes the views in the order the fields
   * are declared.
   */
  private DialogChatMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout favoriteLayout, @NonNull LinearLayout optionsLayout,
      @NonNull TextView cancelText, @NonNull TextView muteText, @NonNull TextView unfriendText,
      @NonNull TextView favoriteText, @NonNull View muteView, @NonNull View unusedRedPointView) {
    this.rootView = rootView;
    this.favoriteLayout = favoriteLayout;
    this.optionsLayout = optionsLayout;
    this.cancelText = cancelText;
    this.muteText = muteText;
    this.unfriendText = unfriendText;
    this.favoriteText = favoriteText;
    this.muteView = muteView;
    this.unusedRedPointView = unusedRedPointView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; the explicit addView below keeps the returned view as
    // the layout root, which bind expects to be a RelativeLayout.
    View root = inflater.inflate(R.layout.dialog_chat_more, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatMoreBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure path below knows which id was not found.
    int id;
    missingId: {
      id = R.id.ll_favorite;
      LinearLayout favoriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteLayout == null) {
        break missingId;
      }

      id = R.id.ll_options;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.tv_call_select_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_chat_more_mute;
      TextView muteText = ViewBindings.findChildViewById(rootView, id);
      if (muteText == null) {
        break missingId;
      }

      id = R.id.tv_chat_more_unfriend;
      TextView unfriendText = ViewBindings.findChildViewById(rootView, id);
      if (unfriendText == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      TextView favoriteText = ViewBindings.findChildViewById(rootView, id);
      if (favoriteText == null) {
        break missingId;
      }

      id = R.id.view_mute;
      View muteView = ViewBindings.findChildViewById(rootView, id);
      if (muteView == null) {
        break missingId;
      }

      id = R.id.view_unUseRedPointer;
      View unusedRedPointView = ViewBindings.findChildViewById(rootView, id);
      if (unusedRedPointView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new DialogChatMoreBinding((RelativeLayout) rootView, favoriteLayout, optionsLayout,
          cancelText, muteText, unfriendText, favoriteText, muteView, unusedRedPointView);
    }
    // Example: if ll_favorite, ll_options and tv_call_select_cancel are found but
    // tv_chat_more_mute is not, id holds that id, and getResourceName renders it as
    // package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
