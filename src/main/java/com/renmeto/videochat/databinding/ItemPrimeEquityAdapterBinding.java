/*
 * Gives typed access to the item_prime_equity_adapter layout: three ImageViews (icon, coinIcon,
 * includedIcon) and five TextViews (titleText, contentText, coinText, claimButton, claimedText)
 * under a LinearLayout root. inflate builds the tree unattached and calls bind, which resolves the
 * eight ids in a fixed order and either returns a binding with every field set or throws
 * NullPointerException naming the first id not found.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class ItemPrimeEquityAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final TextView coinText;

  /**
   * claimButton is typed as TextView, not Button, so callers reach it through TextView methods;
   * claimedText and includedIcon are separate views, and nothing here decides which of them is
   * visible.
   */
  @NonNull
  public final TextView claimButton;

  @NonNull
  public final TextView claimedText;

  @NonNull
  public final ImageView includedIcon;

  private ItemPrimeEquityAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon,
      @NonNull TextView titleText,
      @NonNull TextView contentText,
      @NonNull ImageView coinIcon,
      @NonNull TextView coinText,
      @NonNull TextView claimButton,
      @NonNull TextView claimedText,
      @NonNull ImageView includedIcon) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleText = titleText;
    this.contentText = contentText;
    this.coinIcon = coinIcon;
    this.coinText = coinText;
    this.claimButton = claimButton;
    this.claimedText = claimedText;
    this.includedIcon = includedIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrimeEquityAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrimeEquityAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the new root rather than parent;
    // attaching, when asked for, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_prime_equity_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrimeEquityAdapterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order from icon to included_icon; if claim_button were absent, the
    // first five lookups would pass and id would hold R.id.claim_button at the break.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.coin_text;
      TextView coinText = ViewBindings.findChildViewById(rootView, id);
      if (coinText == null) {
        break missingId;
      }

      id = R.id.claim_button;
      TextView claimButton = ViewBindings.findChildViewById(rootView, id);
      if (claimButton == null) {
        break missingId;
      }

      id = R.id.claimed_text;
      TextView claimedText = ViewBindings.findChildViewById(rootView, id);
      if (claimedText == null) {
        break missingId;
      }

      id = R.id.included_icon;
      ImageView includedIcon = ViewBindings.findChildViewById(rootView, id);
      if (includedIcon == null) {
        break missingId;
      }

      // All eight children were found; the cast of rootView to LinearLayout is the last step that
      // can fail.
      return new ItemPrimeEquityAdapterBinding((LinearLayout) rootView, icon, titleText, contentText, coinIcon, coinText, claimButton, claimedText, includedIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
