/*
 * Binds the act_deep_link_recommend layout to typed fields. Both inflate methods build the view
 * tree and end in bind, which looks up nine views by id below the root in a fixed order. bind
 * passes them to the private constructor, so a returned binding always has every field set.
 * Binding fails with an exception when a view is missing or the root is not a ConstraintLayout.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renmeto.videochat.app.view.RoundRatioLayout;
import com.renmeto.videochat.lite.R;

public final class ActDeepLinkRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flCall;

  @NonNull
  public final FrameLayout flSayHi;

  /**
   * Required like the other views, so removing this guideline from the layout makes bind throw,
   * even though a guideline draws nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final RoundRatioLayout rrlInfoLayout;

  @NonNull
  public final TextView tvSayHi;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Private; only bind reaches it, and only once all nine lookups have returned views.
   */
  private ActDeepLinkRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flCall, @NonNull FrameLayout flSayHi, @NonNull Guideline guideline,
      @NonNull ImageView ivClose, @NonNull ImageView ivNext, @NonNull ImageView ivPre,
      @NonNull RoundRatioLayout rrlInfoLayout, @NonNull TextView tvSayHi,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.flCall = flCall;
    this.flSayHi = flSayHi;
    this.guideline = guideline;
    this.ivClose = ivClose;
    this.ivNext = ivNext;
    this.ivPre = ivPre;
    this.rrlInfoLayout = rrlInfoLayout;
    this.tvSayHi = tvSayHi;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActDeepLinkRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent, so layout params declared on the root in XML are not applied
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActDeepLinkRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root instead of the parent. The parent
    // still supplies layout params for that root.
    View root = inflater.inflate(R.layout.act_deep_link_recommend, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws NullPointerException at this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActDeepLinkRecommendBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.fl_call;
      // Each lookup is checked before the next one runs, so the search stops at the first null and
      // later ids are never queried.
      FrameLayout flCall = ViewBindings.findChildViewById(rootView, id);
      if (flCall == null) {
        break missingId;
      }

      id = R.id.fl_say_hi;
      FrameLayout flSayHi = ViewBindings.findChildViewById(rootView, id);
      if (flSayHi == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_pre;
      ImageView ivPre = ViewBindings.findChildViewById(rootView, id);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.rrl_info_layout;
      RoundRatioLayout rrlInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (rrlInfoLayout == null) {
        break missingId;
      }

      id = R.id.tv_say_hi;
      TextView tvSayHi = ViewBindings.findChildViewById(rootView, id);
      if (tvSayHi == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout throws ClassCastException at this cast.
      return new ActDeepLinkRecommendBinding((ConstraintLayout) rootView, flCall, flSayHi,
          guideline, ivClose, ivNext, ivPre, rrlInfoLayout, tvSayHi, viewpager);
    }
    // The id left over from the failed lookup is turned into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
