/*
 * Binds one row of a language filter list, a ConstraintLayout holding a selection mark image and a
 * name label. inflate builds the row from item_filter_language_select and hands it to bind. bind
 * finds both children by id and returns them in a holder with final fields. bind can also be
 * called on its own for a row that is already inflated.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class ItemFilterLanguageSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvItemSelectName;

  private ItemFilterLanguageSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSelected, @NonNull TextView tvItemSelectName) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.tvItemSelectName = tvItemSelectName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterLanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params during inflation without attaching the
    // view, so the view is added at most once, in the step below.
    View root = inflater.inflate(R.layout.item_filter_language_select, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterLanguageSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_selected;
      // The search covers the views below rootView but not rootView itself, so the id must be on a
      // descendant.
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_item_select_name;
      TextView tvItemSelectName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSelectName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemFilterLanguageSelectBinding((ConstraintLayout) rootView, ivSelected,
          tvItemSelectName);
    }
    // id still holds the last id tried, which is the one not found; if iv_selected is present but
    // tv_item_select_name is not, the message names tv_item_select_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
