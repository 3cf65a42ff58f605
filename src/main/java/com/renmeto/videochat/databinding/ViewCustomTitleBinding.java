/*
 * Binds a title bar layout with a RelativeLayout root and three text views for the back, info and
 * right positions. inflate builds the view tree from the layout resource and hands its root to
 * bind. bind looks each id up in order and either returns a populated binding or throws, naming
 * the first missing id.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class ViewCustomTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCustomTitleBack;

  @NonNull
  public final TextView tvCustomTitleInfo;

  @NonNull
  public final TextView tvCustomTitleRight;

  private ViewCustomTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCustomTitleBack, @NonNull TextView tvCustomTitleInfo,
      @NonNull TextView tvCustomTitleRight) {
    this.rootView = rootView;
    this.tvCustomTitleBack = tvCustomTitleBack;
    this.tvCustomTitleInfo = tvCustomTitleInfo;
    this.tvCustomTitleRight = tvCustomTitleRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned View is the layout's own root; inflating
    // with true would return the parent, and bind would then search the wrong tree. The parent
    // still supplies the layout params for the root.
    View root = inflater.inflate(R.layout.view_custom_title, parent, false);
    // When attaching, parent must be non-null. The root is added as the parent's last child before
    // binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomTitleBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tv_custom_title_back;
      TextView tvCustomTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTitleBack == null) {
        break missingId;
      }

      id = R.id.tv_custom_title_info;
      TextView tvCustomTitleInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTitleInfo == null) {
        break missingId;
      }

      id = R.id.tv_custom_title_right;
      TextView tvCustomTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTitleRight == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another type fails with ClassCastException after
      // all three lookups succeed.
      return new ViewCustomTitleBinding((RelativeLayout) rootView, tvCustomTitleBack,
          tvCustomTitleInfo, tvCustomTitleRight);
    }
    // Reached only through a break, so id is the first of the three ids, in lookup order, that was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
