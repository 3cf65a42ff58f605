/*
 * Binds the li_profile_story layout, keeping its play button and cover image beside the
 * FrameLayout root. Callers either call bind on an existing view or call inflate, which creates
 * the views and then passes the new root to bind.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class LiProfileStoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final ShapeableImageView cover;

  private LiProfileStoryBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView playButton, @NonNull ShapeableImageView cover) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.cover = cover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiProfileStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflated item, not parent, the returned view, so bind works on the
    // item itself; because it is added by hand below, parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.li_profile_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiProfileStoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order, so the reported id is the first one absent: with iv_play_btn
      // present and siv_cover missing, id ends as siv_cover and the message names it.
      id = R.id.iv_play_btn;
      AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.siv_cover;
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, only after both lookups
      // succeed.
      return new LiProfileStoryBinding((FrameLayout) rootView, playButton, cover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
