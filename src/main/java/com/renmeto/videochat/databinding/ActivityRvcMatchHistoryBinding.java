/*
 * Holds typed references to the match history screen's views: a title bar, a frame container, chat
 * and say-hi images, an empty-state block with its text, a loading frame and saving indicator, a
 * list, a layered start view and a ViewPager2. Inflating through either inflate method always
 * finishes in bind, which is also the entry point for a view inflated elsewhere. bind looks up the
 * eleven children in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. Otherwise it wraps them with the root in an immutable instance.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renmeto.videochat.app.mvp.carddiscover.view.LayerViewGroup;
import com.renmeto.videochat.app.view.CustomTitleView;
import com.renmeto.videochat.app.widget.circleloadingview.LoadingView;
import com.renmeto.videochat.lite.R;

public final class ActivityRvcMatchHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final CustomTitleView customTitle;

  /**
   * Filled from the id fl, not from an id matching the field name, so a rename on either side must
   * keep the lookup in bind in step.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivSayHi;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final LoadingView pbSaving;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayerViewGroup startView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private so the only way to get an instance is bind, which passes the constructor only views it
   * has already found.
   */
  private ActivityRvcMatchHistoryBinding(@NonNull RelativeLayout root,
      @NonNull CustomTitleView customTitle, @NonNull FrameLayout flContainer,
      @NonNull ImageView ivChat, @NonNull ImageView ivSayHi, @NonNull LinearLayout llEmpty,
      @NonNull FrameLayout loading, @NonNull LoadingView pbSaving, @NonNull RecyclerView recyclerView,
      @NonNull LayerViewGroup startView, @NonNull TextView tvEmpty, @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.customTitle = customTitle;
    this.flContainer = flContainer;
    this.ivChat = ivChat;
    this.ivSayHi = ivSayHi;
    this.llEmpty = llEmpty;
    this.loading = loading;
    this.pbSaving = pbSaving;
    this.recyclerView = recyclerView;
    this.startView = startView;
    this.tvEmpty = tvEmpty;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityRvcMatchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRvcMatchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; parent is passed only so the inflater can build layout params for
    // it, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_rvc_match_history, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRvcMatchHistoryBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // The last id assigned before a break is the one reported. Lookups run in declaration order,
    // so if custom_title is found and fl is not, the error names fl even when later views are also
    // missing.
    missingId: {
      id = R.id.custom_title;
      CustomTitleView customTitle = ViewBindings.findChildViewById(rootView, id);
      if (customTitle == null) {
        break missingId;
      }

      // The view found under fl is stored in flContainer, so a missing container is reported under
      // the name fl.
      id = R.id.fl;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_chat;
      ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.iv_say_hi;
      ImageView ivSayHi = ViewBindings.findChildViewById(rootView, id);
      if (ivSayHi == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.pb_saving;
      LoadingView pbSaving = ViewBindings.findChildViewById(rootView, id);
      if (pbSaving == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.start_view;
      LayerViewGroup startView = ViewBindings.findChildViewById(rootView, id);
      if (startView == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups pass; a root of another type fails here
      // with ClassCastException.
      return new ActivityRvcMatchHistoryBinding((RelativeLayout) rootView, customTitle, flContainer,
          ivChat, ivSayHi, llEmpty, loading, pbSaving, recyclerView, startView, tvEmpty, viewPager);
    }
    // Converts the failed numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
