/*
 * Binds the recommand-talent layout's views into final fields through a single static bind method,
 * which needs a view tree inflated elsewhere. bind casts the given root to ConstraintLayout, then
 * looks up eight child views in a fixed order. It stops at the first absent view and throws a
 * NullPointerException with that view's resource name. The rootLayout field and getRoot both refer
 * to the same root object.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renmeto.videochat.app.view.RoundRatioLayout;
import com.renmeto.videochat.lite.R;

public final class LayoutRecommandTalentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView but public; it comes from casting the root, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout flFreeCall;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final ImageView ivRecommandClose;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final RoundRatioLayout rrlInfoLayout;

  @NonNull
  public final TextView tvRecommandTips;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Called only from bind, so rootView and rootLayout always receive the same reference.
   */
  private LayoutRecommandTalentBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout flFreeCall, @NonNull ImageView ivNext, @NonNull ImageView ivPre,
      @NonNull ImageView ivRecommandClose, @NonNull ImageView ivUserAvatar, @NonNull RoundRatioLayout rrlInfoLayout,
      @NonNull TextView tvRecommandTips, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.flFreeCall = flFreeCall;
    this.ivNext = ivNext;
    this.ivPre = ivPre;
    this.ivRecommandClose = ivRecommandClose;
    this.ivUserAvatar = ivUserAvatar;
    this.rrlInfoLayout = rrlInfoLayout;
    this.tvRecommandTips = tvRecommandTips;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no inflate method here; the caller inflates the layout and passes its root. A root
   * that is not a ConstraintLayout fails at the first cast with ClassCastException before any
   * lookup runs.
   */
  @NonNull
  public static LayoutRecommandTalentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each failed lookup leaves this block with id still holding the id of the view being sought.
    missingId: {
      // findChildViewById only looks through descendants and would never find the root, so the
      // root is cast directly.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.fl_free_call;
      FrameLayout flFreeCall = ViewBindings.findChildViewById(rootView, id);
      if (flFreeCall == null) {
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

      id = R.id.iv_recommand_close;
      ImageView ivRecommandClose = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommandClose == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.rrl_info_layout;
      RoundRatioLayout rrlInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (rrlInfoLayout == null) {
        break missingId;
      }

      id = R.id.tv_recommand_tips;
      TextView tvRecommandTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommandTips == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views; the root is cast again for the
      // rootView argument.
      return new LayoutRecommandTalentBinding((ConstraintLayout) rootView, rootLayout, flFreeCall,
          ivNext, ivPre, ivRecommandClose, ivUserAvatar, rrlInfoLayout, tvRecommandTips, viewpager);
    }
    // getResourceName turns the numeric id into its package:id/name form, so a missing iv_pre
    // gives a message ending in id/iv_pre.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
