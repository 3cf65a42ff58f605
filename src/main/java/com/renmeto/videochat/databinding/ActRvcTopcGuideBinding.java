/*
 * Turns the act_rvc_topc_guide layout into a typed holder of its views. Callers either inflate the
 * layout through one of the two inflate methods, which end in bind, or pass an already inflated
 * root straight to bind. bind looks up eleven child views by id and throws at the first one it
 * cannot find. Otherwise it passes all of them to the private constructor, so every public field
 * is set once and is never null afterwards.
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
import androidx.viewpager2.widget.ViewPager2;

import com.renmeto.videochat.app.widget.swipecard.card.PhotoIndicatorView;
import com.renmeto.videochat.lite.R;

public final class ActRvcTopcGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPrice;

  @NonNull
  public final PhotoIndicatorView indicator;

  @NonNull
  public final ImageView ivOffIcon;

  @NonNull
  public final TextView tvCallGuideTip;

  @NonNull
  public final TextView tvCallPc;

  @NonNull
  public final TextView tvOffPrice;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final View viewBottomShadow;

  @NonNull
  public final View viewTopShadow;

  @NonNull
  public final ViewPager2 viewpager;

  private ActRvcTopcGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clPrice,
      @NonNull PhotoIndicatorView indicator, @NonNull ImageView ivOffIcon,
      @NonNull TextView tvCallGuideTip, @NonNull TextView tvCallPc, @NonNull TextView tvOffPrice,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvSkip, @NonNull View viewBottomShadow,
      @NonNull View viewTopShadow, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.clPrice = clPrice;
    this.indicator = indicator;
    this.ivOffIcon = ivOffIcon;
    this.tvCallGuideTip = tvCallGuideTip;
    this.tvCallPc = tvCallPc;
    this.tvOffPrice = tvOffPrice;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvSkip = tvSkip;
    this.viewBottomShadow = viewBottomShadow;
    this.viewTopShadow = viewTopShadow;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActRvcTopcGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached. The caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRvcTopcGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still lets the inflater build layout
    // params for the root. Attaching by hand below means bind always receives the layout's own
    // root, not the parent that a true value would make inflate return.
    View root = inflater.inflate(R.layout.act_rvc_topc_guide, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActRvcTopcGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found, and the code after the block turns that id into the error message. Reaching the
    // return inside the block means every view was present.
    missingId: {
      // Lookups run in a fixed order, and id is assigned before each one. If both tv_skip and
      // viewpager were absent, the first one checked, tv_skip, is the one reported.
      id = R.id.cl_price;
      ConstraintLayout clPrice = ViewBindings.findChildViewById(rootView, id);
      if (clPrice == null) {
        break missingId;
      }

      id = R.id.indicator;
      PhotoIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_off_icon;
      ImageView ivOffIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOffIcon == null) {
        break missingId;
      }

      id = R.id.tv_call_guide_tip;
      TextView tvCallGuideTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCallGuideTip == null) {
        break missingId;
      }

      id = R.id.tv_call_pc;
      TextView tvCallPc = ViewBindings.findChildViewById(rootView, id);
      if (tvCallPc == null) {
        break missingId;
      }

      id = R.id.tv_off_price;
      TextView tvOffPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOffPrice == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.view_bottom_shadow;
      View viewBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomShadow == null) {
        break missingId;
      }

      id = R.id.view_top_shadow;
      View viewTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewTopShadow == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActRvcTopcGuideBinding((ConstraintLayout) rootView, clPrice, indicator, ivOffIcon,
          tvCallGuideTip, tvCallPc, tvOffPrice, tvOriginalPrice, tvSkip, viewBottomShadow,
          viewTopShadow, viewpager);
    }
    // getResourceName gives the full name of the missing id, for example one ending in id/tv_skip,
    // so the message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
