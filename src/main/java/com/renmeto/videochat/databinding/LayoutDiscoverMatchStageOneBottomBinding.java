/*
 * Binds fourteen child views of a RelativeLayout root: three ImageViews, five LinearLayouts, four
 * TextViews and two plain Views. Callers inflate the layout themselves and pass its root to bind,
 * which resolves the ids one after another, stops at the first absent one and throws naming it.
 * When all resolve, it casts the root to RelativeLayout and stores every reference through the
 * private constructor.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class LayoutDiscoverMatchStageOneBottomBinding implements ViewBinding {
  /**
   * Must be a RelativeLayout. The cast in bind throws ClassCastException otherwise, but only after
   * all fourteen lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCoinsIcon;

  @NonNull
  public final ImageView ivGenderSex;

  /**
   * Bound from the id spelled iv_vip_contunry; the field name's spelling does not match it, so
   * search the layout by that id.
   */
  @NonNull
  public final ImageView ivVipCountry;

  @NonNull
  public final LinearLayout llBottomUser;

  @NonNull
  public final LinearLayout llGenderFilter;

  @NonNull
  public final LinearLayout llUserCoins;

  @NonNull
  public final LinearLayout llVipCountrys;

  @NonNull
  public final LinearLayout llVipEarth;

  @NonNull
  public final TextView tvFreeTag;

  @NonNull
  public final TextView tvGenderTitle;

  @NonNull
  public final TextView tvUserCoins;

  /**
   * Bound from tv_vip_contunry; like ivVipCountry, its id spelling differs from the field name.
   */
  @NonNull
  public final TextView tvVipCountry;

  /**
   * Typed as plain View, so any widget with id v_earth_line satisfies the lookup; the same holds
   * for vGenderLine.
   */
  @NonNull
  public final View vEarthLine;

  @NonNull
  public final View vGenderLine;

  private LayoutDiscoverMatchStageOneBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCoinsIcon, @NonNull ImageView ivGenderSex,
      @NonNull ImageView ivVipCountry, @NonNull LinearLayout llBottomUser,
      @NonNull LinearLayout llGenderFilter, @NonNull LinearLayout llUserCoins,
      @NonNull LinearLayout llVipCountrys, @NonNull LinearLayout llVipEarth,
      @NonNull TextView tvFreeTag, @NonNull TextView tvGenderTitle, @NonNull TextView tvUserCoins,
      @NonNull TextView tvVipCountry, @NonNull View vEarthLine, @NonNull View vGenderLine) {
    this.rootView = rootView;
    this.ivCoinsIcon = ivCoinsIcon;
    this.ivGenderSex = ivGenderSex;
    this.ivVipCountry = ivVipCountry;
    this.llBottomUser = llBottomUser;
    this.llGenderFilter = llGenderFilter;
    this.llUserCoins = llUserCoins;
    this.llVipCountrys = llVipCountrys;
    this.llVipEarth = llVipEarth;
    this.tvFreeTag = tvFreeTag;
    this.tvGenderTitle = tvGenderTitle;
    this.tvUserCoins = tvUserCoins;
    this.tvVipCountry = tvVipCountry;
    this.vEarthLine = vEarthLine;
    this.vGenderLine = vGenderLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiscoverMatchStageOneBottomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Order matters only for reporting: with both iv_coins_icon and ll_bottom_user absent, the
      // break happens here first and the message names iv_coins_icon.
      id = R.id.iv_coins_icon;
      // The generic lookup casts to the variable's type, so a view with this id that is not an
      // ImageView throws ClassCastException instead of taking the missing-id path.
      ImageView ivCoinsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinsIcon == null) {
        break missingId;
      }

      id = R.id.iv_gender_sex;
      ImageView ivGenderSex = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderSex == null) {
        break missingId;
      }

      id = R.id.iv_vip_contunry;
      ImageView ivVipCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivVipCountry == null) {
        break missingId;
      }

      id = R.id.ll_bottom_user;
      LinearLayout llBottomUser = ViewBindings.findChildViewById(rootView, id);
      if (llBottomUser == null) {
        break missingId;
      }

      // The id ll_genderFilter keeps its mixed case, and so does tv_freeTag below, while their
      // fields use plain camel case.
      id = R.id.ll_genderFilter;
      LinearLayout llGenderFilter = ViewBindings.findChildViewById(rootView, id);
      if (llGenderFilter == null) {
        break missingId;
      }

      id = R.id.ll_user_coins;
      LinearLayout llUserCoins = ViewBindings.findChildViewById(rootView, id);
      if (llUserCoins == null) {
        break missingId;
      }

      id = R.id.ll_vip_countrys;
      LinearLayout llVipCountrys = ViewBindings.findChildViewById(rootView, id);
      if (llVipCountrys == null) {
        break missingId;
      }

      id = R.id.ll_vip_earth;
      LinearLayout llVipEarth = ViewBindings.findChildViewById(rootView, id);
      if (llVipEarth == null) {
        break missingId;
      }

      id = R.id.tv_freeTag;
      TextView tvFreeTag = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTag == null) {
        break missingId;
      }

      id = R.id.tv_gender_title;
      TextView tvGenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_coins;
      TextView tvUserCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCoins == null) {
        break missingId;
      }

      id = R.id.tv_vip_contunry;
      TextView tvVipCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvVipCountry == null) {
        break missingId;
      }

      id = R.id.v_earth_line;
      View vEarthLine = ViewBindings.findChildViewById(rootView, id);
      if (vEarthLine == null) {
        break missingId;
      }

      id = R.id.v_gender_line;
      View vGenderLine = ViewBindings.findChildViewById(rootView, id);
      if (vGenderLine == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views. The argument order must
      // match the constructor, where several neighbours share a type and could be swapped without
      // a compile error.
      return new LayoutDiscoverMatchStageOneBottomBinding((RelativeLayout) rootView, ivCoinsIcon,
          ivGenderSex, ivVipCountry, llBottomUser, llGenderFilter, llUserCoins, llVipCountrys,
          llVipEarth, tvFreeTag, tvGenderTitle, tvUserCoins, tvVipCountry, vEarthLine, vGenderLine);
    }
    // id holds the last id assigned before the break, for example R.id.v_gender_line if only that
    // view is absent. getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
