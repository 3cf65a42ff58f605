/*
 * Binds the frag_match_history layout to an ImageView backButton, a RecyclerView and a
 * LinearLayout emptyContainer under a LinearLayout root. inflate builds the tree and defers to
 * bind, which searches the three ids in order and throws NullPointerException carrying the
 * resource name of the first one it cannot find.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class FragMatchHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * backButton is exposed only as a view; no click handling is attached here.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout emptyContainer;

  private FragMatchHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton,
      @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout emptyContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.emptyContainer = emptyContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMatchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMatchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; it receives the view through addView
    // when attachToParent is true, and must then be non-null.
    View root = inflater.inflate(R.layout.frag_match_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMatchHistoryBinding bind(@NonNull View rootView) {
    int id;
    // With back_button present but recycler_view absent, the second lookup breaks out with id
    // equal to R.id.recycler_view, which the code after the block turns into a readable name.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_container;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      return new FragMatchHistoryBinding((LinearLayout) rootView, backButton, recyclerView, emptyContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
