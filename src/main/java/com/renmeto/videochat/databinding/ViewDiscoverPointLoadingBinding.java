/*
 * Binds the three text views of the view_discover_point_loading layout into typed fields, so
 * callers can reach them without their own findViewById calls. inflate builds the view tree and
 * passes its root to bind. bind looks up each child by ID in a fixed order. It either returns a
 * binding that holds all three views, or throws a NullPointerException naming the first one it
 * could not find.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class ViewDiscoverPointLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadingOne;

  @NonNull
  public final TextView loadingThree;

  @NonNull
  public final TextView loadingTwo;

  private ViewDiscoverPointLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loadingOne, @NonNull TextView loadingThree, @NonNull TextView loadingTwo) {
    this.rootView = rootView;
    this.loadingOne = loadingOne;
    this.loadingThree = loadingThree;
    this.loadingTwo = loadingTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDiscoverPointLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout parameters but leaves the add
    // to the next step, so the view is attached at most once.
    View root = inflater.inflate(R.layout.view_discover_point_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDiscoverPointLoadingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labelled block gives every failed lookup one shared error path below it. The order is
    // one, three, two, so if only the second lookup fails, id is tv_discover_point_loading_three
    // and the message names that resource.
    missingId: {
      id = R.id.tv_discover_point_loading_one;
      TextView loadingOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loadingOne == null) {
        break missingId;
      }

      id = R.id.tv_discover_point_loading_three;
      TextView loadingThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loadingThree == null) {
        break missingId;
      }

      id = R.id.tv_discover_point_loading_two;
      TextView loadingTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loadingTwo == null) {
        break missingId;
      }

      // Reached only when all three lookups returned a view; a root that is not a LinearLayout
      // fails this cast with ClassCastException.
      return new ViewDiscoverPointLoadingBinding((LinearLayout) rootView, loadingOne, loadingThree,
          loadingTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
