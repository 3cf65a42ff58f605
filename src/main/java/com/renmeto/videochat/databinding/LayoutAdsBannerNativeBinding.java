/*
 * Exposes an ATNativeView as the root of a native banner ad layout through the ViewBinding getRoot
 * contract.
 */
package com.renmeto.videochat.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.anythink.nativead.api.ATNativeView;

public final class LayoutAdsBannerNativeBinding implements ViewBinding {
  @NonNull
  private ATNativeView rootView;

  @Override
  @NonNull
  public ATNativeView getRoot() {
    return this.rootView;
  }
}
