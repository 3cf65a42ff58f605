/*
 * Holds typed references to the views of the act_profile_v2 layout, so callers reach them as
 * fields instead of repeating id lookups. Either inflate overload builds the view tree and hands
 * its root to bind. bind looks up each id beneath that root. If any id is not found, it throws a
 * NullPointerException that names the first missing id. Otherwise it passes all found views to the
 * private constructor. The included bottom-button section is wrapped in its own
 * UiProfileBottomBtnBinding rather than kept as a bare view, and every field is final, so an
 * instance keeps pointing at the one tree it was bound to.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeto.videochat.app.modules.ads.view.AdsBannerView;
import com.renmeto.videochat.app.mvp.sendGift.view.GiftDisplayView;
import com.renmeto.videochat.lite.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Implements ViewBinding, whose single required method is getRoot; the rest of the class is the id
 * lookup and the public fields it fills.
 */
public final class ActProfileV2Binding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout; bind casts the root it receives to this type, so a
   * root of any other class fails there with a ClassCastException before any instance exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdsBannerView adsBannerView;

  @NonNull
  public final ConstraintLayout clPageContent;

  @NonNull
  public final FrameLayout flTopIndicator;

  @NonNull
  public final FrameLayout flVoice;

  @NonNull
  public final GiftDisplayView giftDisplayView;

  /**
   * Not a View but a nested binding: bind finds the view with id include and wraps it with
   * UiProfileBottomBtnBinding.bind, so the views inside that section are reached through this
   * object's own members.
   */
  @NonNull
  public final UiProfileBottomBtnBinding include;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBlack;

  @NonNull
  public final AppCompatImageView ivFlag;

  @NonNull
  public final AppCompatImageView ivFollowBtn;

  @NonNull
  public final AppCompatImageView ivIntimacy;

  @NonNull
  public final AppCompatImageView ivReport;

  /**
   * Declared as plain ImageView, unlike the AppCompatImageView fields around it; the lookup result
   * is cast to this declared type, so the matching layout view only has to be some ImageView.
   */
  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final LottieAnimationView lottieVoice;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvBaseInfo;

  @NonNull
  public final RecyclerView rvHashtags;

  @NonNull
  public final RecyclerView rvPrivate;

  @NonNull
  public final RecyclerView rvStory;

  @NonNull
  public final ShapeableImageView sivUserCover;

  @NonNull
  public final ShapeableImageView sivUserCoverInTitle;

  @NonNull
  public final AppCompatTextView tvBaseInfoTitle;

  @NonNull
  public final AppCompatTextView tvFollowCount;

  @NonNull
  public final AppCompatTextView tvHashtagsTitle;

  @NonNull
  public final AppCompatTextView tvIntro;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvPrivateTitle;

  @NonNull
  public final AppCompatTextView tvProfileTipsBottom;

  @NonNull
  public final AppCompatTextView tvProfileTipsTitle;

  @NonNull
  public final AppCompatTextView tvProfileTipsTop;

  @NonNull
  public final AppCompatTextView tvStoryTitle;

  @NonNull
  public final AppCompatTextView tvUserAge;

  @NonNull
  public final AppCompatTextView tvUserCountry;

  @NonNull
  public final AppCompatTextView tvUserName;

  @NonNull
  public final AppCompatTextView tvUserNameHint;

  @NonNull
  public final AppCompatTextView tvUserNameInTitle;

  @NonNull
  public final AppCompatTextView tvUserOnline;

  /**
   * Plain TextView rather than AppCompatTextView, for the same reason as ivVoice: the declared
   * type is all the lookup checks.
   */
  @NonNull
  public final TextView tvVoice;

  /**
   * Typed as bare View, so only View members such as visibility and layout params are reachable
   * without a further cast; the same holds for the other View fields below.
   */
  @NonNull
  public final View viewAvatarTitleGuide;

  @NonNull
  public final View viewCoverGuide;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View viewStatusBarHolder;

  @NonNull
  public final View viewTopTitleBg;

  @NonNull
  public final View viewTopTitleBgReal;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no argument is null here;
   * parameters appear in the same order as the field declarations.
   */
  private ActProfileV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AdsBannerView adsBannerView, @NonNull ConstraintLayout clPageContent,
      @NonNull FrameLayout flTopIndicator, @NonNull FrameLayout flVoice,
      @NonNull GiftDisplayView giftDisplayView, @NonNull UiProfileBottomBtnBinding include,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivBlack,
      @NonNull AppCompatImageView ivFlag, @NonNull AppCompatImageView ivFollowBtn,
      @NonNull AppCompatImageView ivIntimacy, @NonNull AppCompatImageView ivReport,
      @NonNull ImageView ivVoice, @NonNull LottieAnimationView lottieVoice,
      @NonNull NestedScrollView nsvContent, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView rvBaseInfo, @NonNull RecyclerView rvHashtags,
      @NonNull RecyclerView rvPrivate, @NonNull RecyclerView rvStory,
      @NonNull ShapeableImageView sivUserCover, @NonNull ShapeableImageView sivUserCoverInTitle,
      @NonNull AppCompatTextView tvBaseInfoTitle, @NonNull AppCompatTextView tvFollowCount,
      @NonNull AppCompatTextView tvHashtagsTitle, @NonNull AppCompatTextView tvIntro,
      @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView tvPrivateTitle,
      @NonNull AppCompatTextView tvProfileTipsBottom, @NonNull AppCompatTextView tvProfileTipsTitle,
      @NonNull AppCompatTextView tvProfileTipsTop, @NonNull AppCompatTextView tvStoryTitle,
      @NonNull AppCompatTextView tvUserAge, @NonNull AppCompatTextView tvUserCountry,
      @NonNull AppCompatTextView tvUserName, @NonNull AppCompatTextView tvUserNameHint,
      @NonNull AppCompatTextView tvUserNameInTitle, @NonNull AppCompatTextView tvUserOnline,
      @NonNull TextView tvVoice, @NonNull View viewAvatarTitleGuide, @NonNull View viewCoverGuide,
      @NonNull ViewPager2 viewPager, @NonNull View viewStatusBarHolder,
      @NonNull View viewTopTitleBg, @NonNull View viewTopTitleBgReal) {
    this.rootView = rootView;
    this.adsBannerView = adsBannerView;
    this.clPageContent = clPageContent;
    this.flTopIndicator = flTopIndicator;
    this.flVoice = flVoice;
    this.giftDisplayView = giftDisplayView;
    this.include = include;
    this.ivBack = ivBack;
    this.ivBlack = ivBlack;
    this.ivFlag = ivFlag;
    this.ivFollowBtn = ivFollowBtn;
    this.ivIntimacy = ivIntimacy;
    this.ivReport = ivReport;
    this.ivVoice = ivVoice;
    this.lottieVoice = lottieVoice;
    this.nsvContent = nsvContent;
    this.recyclerView = recyclerView;
    this.rvBaseInfo = rvBaseInfo;
    this.rvHashtags = rvHashtags;
    this.rvPrivate = rvPrivate;
    this.rvStory = rvStory;
    this.sivUserCover = sivUserCover;
    this.sivUserCoverInTitle = sivUserCoverInTitle;
    this.tvBaseInfoTitle = tvBaseInfoTitle;
    this.tvFollowCount = tvFollowCount;
    this.tvHashtagsTitle = tvHashtagsTitle;
    this.tvIntro = tvIntro;
    this.tvPrice = tvPrice;
    this.tvPrivateTitle = tvPrivateTitle;
    this.tvProfileTipsBottom = tvProfileTipsBottom;
    this.tvProfileTipsTitle = tvProfileTipsTitle;
    this.tvProfileTipsTop = tvProfileTipsTop;
    this.tvStoryTitle = tvStoryTitle;
    this.tvUserAge = tvUserAge;
    this.tvUserCountry = tvUserCountry;
    this.tvUserName = tvUserName;
    this.tvUserNameHint = tvUserNameHint;
    this.tvUserNameInTitle = tvUserNameInTitle;
    this.tvUserOnline = tvUserOnline;
    this.tvVoice = tvVoice;
    this.viewAvatarTitleGuide = viewAvatarTitleGuide;
    this.viewCoverGuide = viewCoverGuide;
    this.viewPager = viewPager;
    this.viewStatusBarHolder = viewStatusBarHolder;
    this.viewTopTitleBg = viewTopTitleBg;
    this.viewTopTitleBgReal = viewTopTitleBgReal;
  }

  /**
   * Returns the same root instance on every call; it is the top of the tree that every field
   * refers into.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching; with no parent, LayoutInflater ignores the layout_
   * attributes on the XML root, so the root's size comes from whatever container it is later added
   * to.
   */
  @NonNull
  public static ActProfileV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActProfileV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so the returned view is
    // the layout's own root rather than the parent; a non-null parent still supplies layout params
    // for that root even when it is not attached.
    View root = inflater.inflate(R.layout.act_profile_v2, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a lookup fails the root has already been added to
    // parent when the exception propagates.
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere, as long as it is a ConstraintLayout and every id
   * looked up below exists beneath it.
   */
  @NonNull
  public static ActProfileV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error below.
    int id;
    // The labeled block gives a single exit for failures: each failed lookup breaks to the code
    // after the block, while success returns from inside it, so the lines after the block run only
    // when some view was not found.
    missingId: {
      id = R.id.ads_banner_view;
      // ViewBindings.findChildViewById searches beneath rootView and returns null when nothing
      // there has the id; the result is cast to the local's type at this assignment, so a view of
      // an unrelated class throws ClassCastException instead of taking the null path.
      AdsBannerView adsBannerView = ViewBindings.findChildViewById(rootView, id);
      if (adsBannerView == null) {
        break missingId;
      }

      id = R.id.cl_page_content;
      ConstraintLayout clPageContent = ViewBindings.findChildViewById(rootView, id);
      if (clPageContent == null) {
        break missingId;
      }

      id = R.id.fl_top_indicator;
      FrameLayout flTopIndicator = ViewBindings.findChildViewById(rootView, id);
      if (flTopIndicator == null) {
        break missingId;
      }

      id = R.id.fl_voice;
      FrameLayout flVoice = ViewBindings.findChildViewById(rootView, id);
      if (flVoice == null) {
        break missingId;
      }

      id = R.id.giftDisplayView;
      GiftDisplayView giftDisplayView = ViewBindings.findChildViewById(rootView, id);
      if (giftDisplayView == null) {
        break missingId;
      }

      // Looked up as a bare View because only the nested binding created next needs to know its
      // structure.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Built right after its view is found and before the remaining lookups; if a later lookup
      // fails, this nested binding is dropped along with everything else.
      UiProfileBottomBtnBinding binding_include = UiProfileBottomBtnBinding.bind(include);

      // Lookups run in a fixed order, and the first missing id ends the search: if both iv_back
      // and tv_price were absent, the error would name only iv_back, because its break happens
      // first.
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_black;
      AppCompatImageView ivBlack = ViewBindings.findChildViewById(rootView, id);
      if (ivBlack == null) {
        break missingId;
      }

      id = R.id.iv_flag;
      AppCompatImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.iv_follow_btn;
      AppCompatImageView ivFollowBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivFollowBtn == null) {
        break missingId;
      }

      id = R.id.iv_intimacy;
      AppCompatImageView ivIntimacy = ViewBindings.findChildViewById(rootView, id);
      if (ivIntimacy == null) {
        break missingId;
      }

      id = R.id.iv_report;
      AppCompatImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.lottie_voice;
      LottieAnimationView lottieVoice = ViewBindings.findChildViewById(rootView, id);
      if (lottieVoice == null) {
        break missingId;
      }

      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Five RecyclerViews are bound in a row here; since they share a type, nothing but the id
      // distinguishes them, so each id must stay paired with its own local.
      id = R.id.rv_base_info;
      RecyclerView rvBaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvBaseInfo == null) {
        break missingId;
      }

      id = R.id.rv_hashtags;
      RecyclerView rvHashtags = ViewBindings.findChildViewById(rootView, id);
      if (rvHashtags == null) {
        break missingId;
      }

      id = R.id.rv_private;
      RecyclerView rvPrivate = ViewBindings.findChildViewById(rootView, id);
      if (rvPrivate == null) {
        break missingId;
      }

      id = R.id.rv_story;
      RecyclerView rvStory = ViewBindings.findChildViewById(rootView, id);
      if (rvStory == null) {
        break missingId;
      }

      id = R.id.siv_user_cover;
      ShapeableImageView sivUserCover = ViewBindings.findChildViewById(rootView, id);
      if (sivUserCover == null) {
        break missingId;
      }

      id = R.id.siv_user_cover_in_title;
      ShapeableImageView sivUserCoverInTitle = ViewBindings.findChildViewById(rootView, id);
      if (sivUserCoverInTitle == null) {
        break missingId;
      }

      id = R.id.tv_base_info_title;
      AppCompatTextView tvBaseInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_follow_count;
      AppCompatTextView tvFollowCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowCount == null) {
        break missingId;
      }

      id = R.id.tv_hashtags_title;
      AppCompatTextView tvHashtagsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHashtagsTitle == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      AppCompatTextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_private_title;
      AppCompatTextView tvPrivateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateTitle == null) {
        break missingId;
      }

      id = R.id.tv_profile_tips_bottom;
      AppCompatTextView tvProfileTipsBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileTipsBottom == null) {
        break missingId;
      }

      id = R.id.tv_profile_tips_title;
      AppCompatTextView tvProfileTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileTipsTitle == null) {
        break missingId;
      }

      id = R.id.tv_profile_tips_top;
      AppCompatTextView tvProfileTipsTop = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileTipsTop == null) {
        break missingId;
      }

      id = R.id.tv_story_title;
      AppCompatTextView tvStoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_age;
      AppCompatTextView tvUserAge = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAge == null) {
        break missingId;
      }

      id = R.id.tv_user_country;
      AppCompatTextView tvUserCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCountry == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_user_name_hint;
      AppCompatTextView tvUserNameHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameHint == null) {
        break missingId;
      }

      id = R.id.tv_user_name_in_title;
      AppCompatTextView tvUserNameInTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameInTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_online;
      AppCompatTextView tvUserOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvUserOnline == null) {
        break missingId;
      }

      id = R.id.tv_voice;
      TextView tvVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoice == null) {
        break missingId;
      }

      id = R.id.view_avatar_title_guide;
      View viewAvatarTitleGuide = ViewBindings.findChildViewById(rootView, id);
      if (viewAvatarTitleGuide == null) {
        break missingId;
      }

      id = R.id.view_cover_guide;
      View viewCoverGuide = ViewBindings.findChildViewById(rootView, id);
      if (viewCoverGuide == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_status_bar_holder;
      View viewStatusBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBarHolder == null) {
        break missingId;
      }

      id = R.id.view_top_title_bg;
      View viewTopTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTopTitleBg == null) {
        break missingId;
      }

      // Last lookup; exposing another view takes a field, a constructor parameter, an assignment,
      // a lookup in this block and an argument in the call below, all kept in matching order.
      id = R.id.view_top_title_bg_real;
      View viewTopTitleBgReal = ViewBindings.findChildViewById(rootView, id);
      if (viewTopTitleBgReal == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; swapping two of the same type,
      // such as two RecyclerViews or two AppCompatTextViews, would still compile but bind the
      // wrong views to the fields.
      return new ActProfileV2Binding((ConstraintLayout) rootView, adsBannerView, clPageContent,
          flTopIndicator, flVoice, giftDisplayView, binding_include, ivBack, ivBlack, ivFlag,
          ivFollowBtn, ivIntimacy, ivReport, ivVoice, lottieVoice, nsvContent, recyclerView,
          rvBaseInfo, rvHashtags, rvPrivate, rvStory, sivUserCover, sivUserCoverInTitle,
          tvBaseInfoTitle, tvFollowCount, tvHashtagsTitle, tvIntro, tvPrice, tvPrivateTitle,
          tvProfileTipsBottom, tvProfileTipsTitle, tvProfileTipsTop, tvStoryTitle, tvUserAge,
          tvUserCountry, tvUserName, tvUserNameHint, tvUserNameInTitle, tvUserOnline, tvVoice,
          viewAvatarTitleGuide, viewCoverGuide, viewPager, viewStatusBarHolder, viewTopTitleBg,
          viewTopTitleBgReal);
    }
    // id still holds the value set just before the failed lookup, so getResourceName returns its
    // full name in package:id/entry form, for example ending in id/tv_user_age when that lookup
    // was the one that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind and both inflate overloads either return a
    // binding with every field set or end in an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
