/*
 * Binds the frag_discover_one_p layout: a RelativeLayout root that is also exposed as container,
 * two ViewStubs, and a VerticalViewPager. inflate builds the layout and hands it to bind, which
 * looks the three children up in order and stops at the first missing one with a
 * NullPointerException naming its id. Only a fully bound object is returned, so all four public
 * fields are non-null.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.view.VerticalViewPager;
import com.renmeto.videochat.lite.R;

public final class FragDiscoverOnePBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself rather than looking up a child.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * A ViewStub leaves the hierarchy once inflated, so this field then no longer points at a
   * visible view. The same holds for stubVideoCallPcGirl.
   */
  @NonNull
  public final ViewStub stubVideoCallNew;

  @NonNull
  public final ViewStub stubVideoCallPcGirl;

  /**
   * Bound from the id viewpager_discover_main, which differs from the field name.
   */
  @NonNull
  public final VerticalViewPager discoverPager;

  private FragDiscoverOnePBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ViewStub stubVideoCallNew,
      @NonNull ViewStub stubVideoCallPcGirl, @NonNull VerticalViewPager discoverPager) {
    this.rootView = rootView;
    this.container = container;
    this.stubVideoCallNew = stubVideoCallNew;
    this.stubVideoCallPcGirl = stubVideoCallPcGirl;
    this.discoverPager = discoverPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDiscoverOnePBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since parent.addView is called
    // directly when it is true.
    View root = inflater.inflate(R.layout.frag_discover_one_p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDiscoverOnePBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the error below can name a missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any id is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.stub_video_call_new;
      ViewStub stubVideoCallNew = ViewBindings.findChildViewById(rootView, id);
      if (stubVideoCallNew == null) {
        break missingId;
      }

      // Example: if stub_video_call_new exists but stub_video_call_pc_girl does not, id holds
      // R.id.stub_video_call_pc_girl at the break, and the error names that id.
      id = R.id.stub_video_call_pc_girl;
      ViewStub stubVideoCallPcGirl = ViewBindings.findChildViewById(rootView, id);
      if (stubVideoCallPcGirl == null) {
        break missingId;
      }

      id = R.id.viewpager_discover_main;
      VerticalViewPager discoverPager = ViewBindings.findChildViewById(rootView, id);
      if (discoverPager == null) {
        break missingId;
      }

      return new FragDiscoverOnePBinding((RelativeLayout) rootView, container, stubVideoCallNew,
          stubVideoCallPcGirl, discoverPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
