/*
 * Binds the ad break screen, rooted at a ConstraintLayout, to typed references for its close icon,
 * container layout, progress bar and three text views. Either inflate overload creates the tree
 * and passes it to bind. The one-argument form inflates with no parent, so no parent-derived
 * layout params are applied to the root. bind looks the children up in a set order and throws on
 * the first one not found.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

/**
 * A view binding class for the views in act_ads_interstitial_view.xml.
 */
public final class ActAdsInterstitialViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout adBreakRoot;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final TextView reloadText;

  @NonNull
  public final TextView tipText;

  /**
   * Only bind calls this, after every view has been found, so no argument is null here.
   */
  private ActAdsInterstitialViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull LinearLayout adBreakRoot,
      @NonNull ProgressBar progressBar, @NonNull TextView countdownText,
      @NonNull TextView reloadText, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.adBreakRoot = adBreakRoot;
    this.progressBar = progressBar;
    this.countdownText = countdownText;
    this.reloadText = reloadText;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAdsInterstitialViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached, and the caller adds getRoot
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAdsInterstitialViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching with addView rather than through inflate keeps root as the inflated view, not
    // parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.act_ads_interstitial_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAdsInterstitialViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // iv_close, progress_bar, tv_reload and tv_tip are also the IDs ActAdsViewBinding looks up,
      // so the two layouts share these names.
      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ll_ad_break_root;
      LinearLayout adBreakRoot = ViewBindings.findChildViewById(rootView, id);
      if (adBreakRoot == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      TextView reloadText = ViewBindings.findChildViewById(rootView, id);
      if (reloadText == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActAdsInterstitialViewBinding((ConstraintLayout) rootView, closeButton,
          adBreakRoot, progressBar, countdownText, reloadText, tipText);
    }
    // The labelled break leaves id set to the lookup that failed; if the container layout is
    // absent, for example, the message names ll_ad_break_root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
