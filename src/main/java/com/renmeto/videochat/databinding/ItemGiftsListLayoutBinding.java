/*
 * Exposes the LinearLayout held in rootView as this binding's root through getRoot.
 */
package com.renmeto.videochat.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemGiftsListLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;


  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
