/*
 * Exposes the SecurityCodeEditText held in rootView as this binding's root, so the root view is
 * that widget itself.
 */
package com.renmeto.videochat.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renmeto.videochat.app.widget.SecurityCodeEditText;

public final class ItemInputCodeViewBinding implements ViewBinding {
  @NonNull
  private SecurityCodeEditText rootView;


  @Override
  @NonNull
  public SecurityCodeEditText getRoot() {
    return rootView;
  }
}
