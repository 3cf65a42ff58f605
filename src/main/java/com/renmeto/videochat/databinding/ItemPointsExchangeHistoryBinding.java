/*
 * Binds the item_points_exchange_history layout: an ImageView ivIcon and three TextViews tvTitle,
 * tvDate and tvNum under a LinearLayout root. inflate builds the tree and passes it to bind, which
 * looks up the four ids in order and returns a binding or throws naming the first missing one.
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

public final class ItemPointsExchangeHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNum;

  private ItemPointsExchangeHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIcon,
      @NonNull TextView tvTitle,
      @NonNull TextView tvDate,
      @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvDate = tvDate;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPointsExchangeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a container with attachToParent false lets the root get layout params from it without
   * being added, since addView runs only when the flag is true.
   */
  @NonNull
  public static ItemPointsExchangeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_points_exchange_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPointsExchangeHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so a break reaches the throw with the failing id; with
    // tv_date absent, iv_icon and tv_title succeed first and the message names tv_date.
    missingId: {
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

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      return new ItemPointsExchangeHistoryBinding((LinearLayout) rootView, ivIcon, tvTitle, tvDate, tvNum);
    }
    // Turns the numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
