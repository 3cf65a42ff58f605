/*
 * Binds the dialog_my_profile_info layout, whose root is a RelativeLayout, to typed final fields
 * for its required children, several of them the app's own widget classes. Callers go through
 * inflate, which builds the tree and calls bind, or call bind directly on an existing tree. bind
 * looks up twenty-one ids in a fixed order and throws with the name of the first absent one. The
 * root itself is stored twice, as rootView and as rootContainer, with no id lookup. All references
 * are final once constructed.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.mvp.carddiscover.view.LinePageIndicator;
import com.renmeto.videochat.app.widget.CardScrollView;
import com.renmeto.videochat.app.widget.CardViewPager;
import com.renmeto.videochat.app.widget.EdgeTransparentView;
import com.renmeto.videochat.app.widget.RecyclerViewNoTouchEvent;
import com.renmeto.videochat.lite.R;
import com.willy.ratingbar.BaseRatingBar;

public final class DialogMyProfileInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to rootContainer, since bind passes the same cast root for
   * both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from R.id.etView; like every looked-up field it is non-null once the constructor runs,
   * because bind throws before constructing when a lookup fails.
   */
  @NonNull
  public final EdgeTransparentView etView;

  @NonNull
  public final FrameLayout flCallPCGirl;

  @NonNull
  public final FrameLayout flPcPrice;

  @NonNull
  public final LinePageIndicator indicator;

  @NonNull
  public final ImageView ivChatMsgInpuVideo;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final AppCompatImageView ivToggle;

  @NonNull
  public final BaseRatingBar ratingBar;

  /**
   * Declared as RecyclerViewNoTouchEvent, not RecyclerView, so the layout must use that class for
   * this id or bind fails with ClassCastException.
   */
  @NonNull
  public final RecyclerViewNoTouchEvent recyclerView;

  @NonNull
  public final RelativeLayout rlContent;

  /**
   * Not a separate child: bind fills it with the root view itself, so it names the same view as
   * getRoot.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final CardScrollView scrollview;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCoinsFree;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final TextView tvDiscountLine;

  @NonNull
  public final TextView tvInformation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final AppCompatTextView tvPcPrice;

  @NonNull
  public final TextView tvStar;

  @NonNull
  public final CardViewPager vpPager;

  /**
   * Arguments are positional and seven share the type TextView, so reordering either this list or
   * the call in bind would still compile but bind fields to the wrong views.
   */
  private DialogMyProfileInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull EdgeTransparentView etView, @NonNull FrameLayout flCallPCGirl,
      @NonNull FrameLayout flPcPrice, @NonNull LinePageIndicator indicator,
      @NonNull ImageView ivChatMsgInpuVideo, @NonNull ImageView ivClose,
      @NonNull ImageView ivCountry, @NonNull AppCompatImageView ivToggle,
      @NonNull BaseRatingBar ratingBar, @NonNull RecyclerViewNoTouchEvent recyclerView,
      @NonNull RelativeLayout rlContent, @NonNull RelativeLayout rootContainer,
      @NonNull CardScrollView scrollview, @NonNull TextView tvAge, @NonNull TextView tvCoinsFree,
      @NonNull TextView tvCountryName, @NonNull TextView tvDiscountLine,
      @NonNull TextView tvInformation, @NonNull TextView tvName,
      @NonNull AppCompatTextView tvPcPrice, @NonNull TextView tvStar,
      @NonNull CardViewPager vpPager) {
    this.rootView = rootView;
    this.etView = etView;
    this.flCallPCGirl = flCallPCGirl;
    this.flPcPrice = flPcPrice;
    this.indicator = indicator;
    this.ivChatMsgInpuVideo = ivChatMsgInpuVideo;
    this.ivClose = ivClose;
    this.ivCountry = ivCountry;
    this.ivToggle = ivToggle;
    this.ratingBar = ratingBar;
    this.recyclerView = recyclerView;
    this.rlContent = rlContent;
    this.rootContainer = rootContainer;
    this.scrollview = scrollview;
    this.tvAge = tvAge;
    this.tvCoinsFree = tvCoinsFree;
    this.tvCountryName = tvCountryName;
    this.tvDiscountLine = tvDiscountLine;
    this.tvInformation = tvInformation;
    this.tvName = tvName;
    this.tvPcPrice = tvPcPrice;
    this.tvStar = tvStar;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from XML have no container to apply
   * to.
   */
  @NonNull
  public static DialogMyProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToParent is applied by hand so the root
    // returned by the inflater is always the layout's own RelativeLayout.
    View root = inflater.inflate(R.layout.dialog_my_profile_info, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyProfileInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every lookup assigns id first, so a break leaves id naming the view that was not found, and
    // later lookups are skipped.
    missingId: {
      id = R.id.etView;
      EdgeTransparentView etView = ViewBindings.findChildViewById(rootView, id);
      if (etView == null) {
        break missingId;
      }

      id = R.id.fl_callPCGirl;
      FrameLayout flCallPCGirl = ViewBindings.findChildViewById(rootView, id);
      if (flCallPCGirl == null) {
        break missingId;
      }

      id = R.id.fl_pcPrice;
      FrameLayout flPcPrice = ViewBindings.findChildViewById(rootView, id);
      if (flPcPrice == null) {
        break missingId;
      }

      id = R.id.indicator;
      // If the view under R.id.indicator is not a LinePageIndicator, this assignment throws
      // ClassCastException instead of reaching the missing-view message.
      LinePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_chat_msg_inpu_video;
      ImageView ivChatMsgInpuVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivChatMsgInpuVideo == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_toggle;
      AppCompatImageView ivToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivToggle == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      BaseRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerViewNoTouchEvent recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      // The root needs no lookup and no null check; if it is not a RelativeLayout, the cast throws
      // ClassCastException here, before scrollview and the later ids are checked.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      // Lookups resume after the cast, so a missing scrollview is reported only when the eleven
      // earlier ids were found.
      id = R.id.scrollview;
      CardScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_coinsFree;
      TextView tvCoinsFree = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsFree == null) {
        break missingId;
      }

      id = R.id.tv_country_name;
      TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = R.id.tv_discountLine;
      TextView tvDiscountLine = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountLine == null) {
        break missingId;
      }

      id = R.id.tv_information;
      TextView tvInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvInformation == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pcPrice;
      AppCompatTextView tvPcPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPcPrice == null) {
        break missingId;
      }

      id = R.id.tv_star;
      TextView tvStar = ViewBindings.findChildViewById(rootView, id);
      if (tvStar == null) {
        break missingId;
      }

      id = R.id.vp_pager;
      // vp_pager is the last lookup; if it and an earlier id are both absent, only the earlier one
      // is named.
      CardViewPager vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      // The same root appears as the first argument and again as rootContainer.
      return new DialogMyProfileInfoBinding((RelativeLayout) rootView, etView, flCallPCGirl,
          flPcPrice, indicator, ivChatMsgInpuVideo, ivClose, ivCountry, ivToggle, ratingBar,
          recyclerView, rlContent, rootContainer, scrollview, tvAge, tvCoinsFree, tvCountryName,
          tvDiscountLine, tvInformation, tvName, tvPcPrice, tvStar, vpPager);
    }
    // getResourceName returns the package:type/entry form, so a missing tv_star gives a message
    // ending in id/tv_star.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
