/*
 * Binds a single log row, a LinearLayout root with one title text view. inflate builds the row
 * from item_log_adapter and calls bind, which finds the title and wraps both views in the holder.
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

public final class ItemLogAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitleLogAdapter;

  private ItemLogAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitleLogAdapter) {
    this.rootView = rootView;
    this.tvTitleLogAdapter = tvTitleLogAdapter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false applies the parent's layout params without attaching; the add happens only through the
    // branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_log_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogAdapterBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_title_log_adapter;
      // Only views below rootView are searched, so tv_title_log_adapter cannot be the root itself.
      TextView tvTitleLogAdapter = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLogAdapter == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new ItemLogAdapterBinding((LinearLayout) rootView, tvTitleLogAdapter);
    }
    // With one lookup, the message can only name tv_title_log_adapter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
