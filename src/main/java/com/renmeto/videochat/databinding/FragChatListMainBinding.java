/*
 * Binds the frag_chat_list_main layout. inflate builds the tree and passes its root to bind, which
 * finds an ImageView, an XTabLayout and a ViewPager by id beneath that root and keeps them in
 * final fields, together with the root cast to ConstraintLayout. A missing id makes bind throw a
 * NullPointerException naming it, so a returned binding never holds a null view.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.renmeto.videochat.app.widget.xtablayout.XTabLayout;
import com.renmeto.videochat.lite.R;

public final class FragChatListMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView workOrderImage;

  @NonNull
  public final XTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragChatListMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView workOrderImage, @NonNull XTabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.workOrderImage = workOrderImage;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragChatListMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragChatListMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root and not parent; the
    // attach is then done by hand, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.frag_chat_list_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragChatListMainBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id left at the view that was missing; falling through to the
    // return means all three were found.
    missingId: {
      id = R.id.iv_work_order;
      ImageView workOrderImage = ViewBindings.findChildViewById(rootView, id);
      if (workOrderImage == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      XTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragChatListMainBinding((ConstraintLayout) rootView, workOrderImage, tabLayout,
          viewPager);
    }
    // Only the first missing id in lookup order is reported: if both tab_layout and viewPager are
    // absent, the message names tab_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
