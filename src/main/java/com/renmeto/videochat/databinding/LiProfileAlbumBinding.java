/*
 * Wraps a profile-album item whose root is a FrameLayout, holding an AppCompatImageView and a
 * ShapeableImageView as typed fields. inflate builds the views and hands the root to bind. bind
 * checks iv_lock and then siv_cover, and throws a NullPointerException naming whichever is missing
 * first.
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

/**
 * A view binding class for the layout resource {@code layout/li_profile_album.xml}.
 */
public final class LiProfileAlbumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivLock;

  @NonNull
  public final ShapeableImageView sivCover;

  private LiProfileAlbumBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivLock,
      @NonNull ShapeableImageView sivCover) {
    this.rootView = rootView;
    this.ivLock = ivLock;
    this.sivCover = sivCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiProfileAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root, which
    // bind needs for its FrameLayout cast, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.li_profile_album, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiProfileAlbumBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    missingId: {
      // If both views are missing, id stays at R.id.iv_lock, because the break happens before
      // siv_cover is looked up, so the exception names iv_lock.
      id = R.id.iv_lock;
      AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.siv_cover;
      ShapeableImageView sivCover = ViewBindings.findChildViewById(rootView, id);
      if (sivCover == null) {
        break missingId;
      }

      // Both children were found, so only this cast can still fail: a root that is not a
      // FrameLayout throws ClassCastException here.
      return new LiProfileAlbumBinding((FrameLayout) rootView, ivLock, sivCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
