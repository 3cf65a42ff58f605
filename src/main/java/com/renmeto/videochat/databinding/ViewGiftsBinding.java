/*
 * Binds the gifts pager and its line indicator from the view_gifts layout. inflate always adds the
 * inflated content to parent and then binds parent itself, so the binding's root is the given
 * ViewGroup rather than a new view. The indicator and the pager are then looked up among parent's
 * descendants, and a missing one is reported by resource name.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renmeto.videochat.app.mvp.sendGift.view.GiftLineIndicatorView;
import com.renmeto.videochat.lite.R;

public final class ViewGiftsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GiftLineIndicatorView giftsIndicatorView;

  @NonNull
  public final ViewPager2 giftsViewPager;

  private ViewGiftsBinding(@NonNull View rootView, @NonNull GiftLineIndicatorView giftsIndicatorView,
      @NonNull ViewPager2 giftsViewPager) {
    this.rootView = rootView;
    this.giftsIndicatorView = giftsIndicatorView;
    this.giftsViewPager = giftsViewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here with a named
    // exception before inflate can use it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated views to parent,
    // which is why parent and not the return value is bound next.
    inflater.inflate(R.layout.view_gifts, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewGiftsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The indicator is looked up before the pager; the first null breaks out with id still set to
    // that view's ID, for example gifts_viewpager when only the pager is absent.
    missingId: {
      id = R.id.gifts_indicator_view;
      GiftLineIndicatorView giftsIndicatorView = (GiftLineIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (giftsIndicatorView == null) {
        break missingId;
      }

      id = R.id.gifts_viewpager;
      ViewPager2 giftsViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (giftsViewPager == null) {
        break missingId;
      }

      return new ViewGiftsBinding(rootView, giftsIndicatorView, giftsViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
