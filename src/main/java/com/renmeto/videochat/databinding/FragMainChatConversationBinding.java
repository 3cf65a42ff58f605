/*
 * Gives typed access to the frag_main_chat_conversation layout: a FrameLayout bannerContainer, a
 * RecyclerView, a LinearLayout emptyView and a ProgressBar loadingView, all under a LinearLayout
 * root. inflate creates the tree without attaching it through the inflater and then calls bind,
 * which resolves the four ids in order and returns the binding only if none is missing.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class FragMainChatConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * emptyView and loadingView are plain references; nothing here sets their visibility, so
   * switching between list, empty and loading states is left to whoever holds the binding.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ProgressBar loadingView;

  private FragMainChatConversationBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerContainer,
      @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout emptyView,
      @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMainChatConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMainChatConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view equal to the new root, which bind
    // requires; the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.frag_main_chat_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMainChatConversationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run banner_container, recycler_view, empty_view, loading_view; the first that
    // returns null ends the block with id still set to it.
    missingId: {
      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new FragMainChatConversationBinding((LinearLayout) rootView, bannerContainer, recyclerView, emptyView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
