/*
 * Gives typed access to the act_profile_photo_preview layout. Its FrameLayout root holds a title
 * bar with back and report buttons, a button row, a RecyclerView, a photo index label and a
 * ViewPager2. inflate builds the tree and passes its root to bind. bind checks each child by id in
 * declaration order and throws, naming the first one that is absent. The wrapper field is not
 * looked up: it is the root itself, so wrapper and getRoot return the same object.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renmeto.videochat.lite.R;

public final class ActProfilePhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final AppCompatImageView ivBackBtn;

  @NonNull
  public final ImageView ivReportPhoto;

  @NonNull
  public final LinearLayoutCompat llcPcBtn;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the same FrameLayout as rootView; bind assigns it without a lookup.
   */
  @NonNull
  public final FrameLayout wrapper;

  @NonNull
  public final AppCompatTextView tvPhotoIndex;

  @NonNull
  public final ViewPager2 viewPager2;

  private ActProfilePhotoPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flTitle, @NonNull AppCompatImageView ivBackBtn,
      @NonNull ImageView ivReportPhoto, @NonNull LinearLayoutCompat llcPcBtn,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout wrapper,
      @NonNull AppCompatTextView tvPhotoIndex, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.flTitle = flTitle;
    this.ivBackBtn = ivBackBtn;
    this.ivReportPhoto = ivReportPhoto;
    this.llcPcBtn = llcPcBtn;
    this.recyclerView = recyclerView;
    this.wrapper = wrapper;
    this.tvPhotoIndex = tvPhotoIndex;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActProfilePhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater ignores the layout_ attributes on the root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActProfilePhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the tree detached and attaches it by hand only on request. With attachToParent
    // true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.act_profile_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActProfilePhotoPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Any failed lookup breaks to the throw below with id left at the failing id. For example, a
    // missing R.id.recyclerView ends the block after five lookups, before tv_photoIndex is tried.
    missingId: {
      id = R.id.fl_title;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.iv_backBtn;
      AppCompatImageView ivBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBackBtn == null) {
        break missingId;
      }

      id = R.id.iv_report_photo;
      ImageView ivReportPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivReportPhoto == null) {
        break missingId;
      }

      id = R.id.llc_pcBtn;
      LinearLayoutCompat llcPcBtn = ViewBindings.findChildViewById(rootView, id);
      if (llcPcBtn == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root gets no lookup; it is cast directly. A root that is not a FrameLayout throws
      // ClassCastException here, before the last two lookups run.
      FrameLayout wrapper = (FrameLayout) rootView;

      id = R.id.tv_photoIndex;
      AppCompatTextView tvPhotoIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoIndex == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new ActProfilePhotoPreviewBinding((FrameLayout) rootView, flTitle, ivBackBtn,
          ivReportPhoto, llcPcBtn, recyclerView, wrapper, tvPhotoIndex, viewPager2);
    }
    // Turns the failing numeric id into its resource name so the message identifies the view.
    // Callers of bind see NullPointerException for any missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
