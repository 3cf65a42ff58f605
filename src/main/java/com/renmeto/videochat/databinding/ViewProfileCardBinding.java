/*
 * Exposes a RelativeLayout root through ViewBinding, typed so callers need no cast; no child views
 * are bound.
 */
package com.renmeto.videochat.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewProfileCardBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
