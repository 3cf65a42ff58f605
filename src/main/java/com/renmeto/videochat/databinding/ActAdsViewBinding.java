/*
 * Binds the ad view layout, rooted at a ConstraintLayout, to its close icon, progress bar, reload
 * text and tip text. inflate creates the tree, and bind resolves the four children by ID in order,
 * throwing on the first one that is absent. Any binding that exists therefore holds all four
 * views.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

/**
 * A view binding class for the views in act_ads_view.xml.
 */
public final class ActAdsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView reloadText;

  @NonNull
  public final TextView tipText;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private ActAdsViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull ProgressBar progressBar, @NonNull TextView reloadText, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.progressBar = progressBar;
    this.reloadText = reloadText;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAdsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false); nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAdsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given and attach false, the inflater can build parent-derived layout params yet
    // still return the root itself. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.act_ads_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAdsViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      // Runs only once all four lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActAdsViewBinding((ConstraintLayout) rootView, closeButton, progressBar,
          reloadText, tipText);
    }
    // id names the failed lookup, for example tv_reload if the reload text is absent, and
    // getResourceName turns it into the full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
