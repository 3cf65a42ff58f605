/*
 * Gives typed access to the required children of the act_profile_video_preview layout, whose root
 * is a FrameLayout. The inflate overloads build the view tree and pass it to bind. bind looks up
 * each child by id, wraps the child with id include in its own UiProfileBottomBtnBinding, and only
 * then calls the private constructor. If any child is absent, binding stops with a
 * NullPointerException that names its id. Callers either inflate new views or bind a tree they
 * already hold, then use getRoot as the content view.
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

import com.renmeto.videochat.app.mvp.sendGift.view.GiftDisplayView;
import com.renmeto.videochat.lite.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActProfileVideoPreviewBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. The cast in bind means a root that is not a
   * FrameLayout fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final AppCompatImageView backBtn;

  @NonNull
  public final AppCompatImageView blackBtn;

  /**
   * Holds a nested binding built from the view with id include, not a plain view, so the included
   * layout's children are reached through it.
   */
  @NonNull
  public final UiProfileBottomBtnBinding bottomBtn;

  @NonNull
  public final GiftDisplayView giftDisplayView;

  @NonNull
  public final AppCompatTextView nameAndAge;

  @NonNull
  public final AppCompatImageView reportBtn;

  @NonNull
  public final ImageView reportTip;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tipsTop;

  @NonNull
  public final FrameLayout topIndicator;

  @NonNull
  public final LinearLayoutCompat titleLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Reached only from bind after every lookup has passed, so no field is null. Arguments are
   * positional and several share a type, so swapping two AppCompatImageView or AppCompatTextView
   * arguments would still compile but wire the wrong views.
   */
  private ActProfileVideoPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView avatar, @NonNull AppCompatImageView backBtn,
      @NonNull AppCompatImageView blackBtn, @NonNull UiProfileBottomBtnBinding bottomBtn,
      @NonNull GiftDisplayView giftDisplayView, @NonNull AppCompatTextView nameAndAge,
      @NonNull AppCompatImageView reportBtn, @NonNull ImageView reportTip,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tipsTop,
      @NonNull FrameLayout topIndicator, @NonNull LinearLayoutCompat titleLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.backBtn = backBtn;
    this.blackBtn = blackBtn;
    this.bottomBtn = bottomBtn;
    this.giftDisplayView = giftDisplayView;
    this.nameAndAge = nameAndAge;
    this.reportBtn = reportBtn;
    this.reportTip = reportTip;
    this.recyclerView = recyclerView;
    this.tipsTop = tipsTop;
    this.topIndicator = topIndicator;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
  }

  /**
   * Narrows the View that ViewBinding promises to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached until
   * the caller adds it.
   */
  @NonNull
  public static ActProfileVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActProfileVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the addView below does that. Passing parent still lets the
    // inflater build layout params suited to it. If attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.act_profile_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActProfileVideoPreviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each step sets id before its lookup and leaves the block on the first null. When several
    // views are missing, only the first in this order is reported. The success path returns inside
    // the block, so reaching the code after it always means failure.
    missingId: {
      id = R.id.civ_avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.fl_top_indicator;
      FrameLayout topIndicator = ViewBindings.findChildViewById(rootView, id);
      if (topIndicator == null) {
        break missingId;
      }

      id = R.id.giftDisplayView;
      GiftDisplayView giftDisplayView = ViewBindings.findChildViewById(rootView, id);
      if (giftDisplayView == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Runs only after the null check, because the nested bind needs a real view. The include
      // view itself is not kept as a field.
      UiProfileBottomBtnBinding bottomBtn = UiProfileBottomBtnBinding.bind(include);

      id = R.id.iv_backBtn;
      AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.iv_black;
      AppCompatImageView blackBtn = ViewBindings.findChildViewById(rootView, id);
      if (blackBtn == null) {
        break missingId;
      }

      id = R.id.iv_report;
      AppCompatImageView reportBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportBtn == null) {
        break missingId;
      }

      id = R.id.iv_report_tp;
      ImageView reportTip = ViewBindings.findChildViewById(rootView, id);
      if (reportTip == null) {
        break missingId;
      }

      id = R.id.llc_title;
      LinearLayoutCompat titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_nameAndAge;
      AppCompatTextView nameAndAge = ViewBindings.findChildViewById(rootView, id);
      if (nameAndAge == null) {
        break missingId;
      }

      id = R.id.tv_profile_tips_top;
      AppCompatTextView tipsTop = ViewBindings.findChildViewById(rootView, id);
      if (tipsTop == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActProfileVideoPreviewBinding((FrameLayout) rootView, avatar, backBtn, blackBtn,
          bottomBtn, giftDisplayView, nameAndAge, reportBtn, reportTip, recyclerView, tipsTop,
          topIndicator, titleLayout, viewPager);
    }
    // getResourceName returns the package:type/entry form, so a missing iv_black produces a
    // message ending in id/iv_black after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
