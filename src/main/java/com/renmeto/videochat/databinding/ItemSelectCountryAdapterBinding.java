/*
 * Gives typed access to a list row layout with a LinearLayout root: a flag image, an inner
 * container and three text views. inflate inflates the layout unattached, optionally adds it to
 * parent, and then calls bind. bind finds each of the five children by ID in a fixed order and
 * throws with the resource name of the first one it cannot find.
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

public final class ItemSelectCountryAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView flag;

  /**
   * Found by a child lookup that does not match the root, so this is a nested LinearLayout
   * distinct from the object getRoot returns.
   */
  @NonNull
  public final LinearLayout countryContainer;

  @NonNull
  public final TextView countryCode;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final TextView group;

  private ItemSelectCountryAdapterBinding(@NonNull LinearLayout rootView, @NonNull ImageView flag,
      @NonNull LinearLayout countryContainer, @NonNull TextView countryCode,
      @NonNull TextView countryName, @NonNull TextView group) {
    this.rootView = rootView;
    this.flag = flag;
    this.countryContainer = countryContainer;
    this.countryCode = countryCode;
    this.countryName = countryName;
    this.group = group;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectCountryAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    View root = inflater.inflate(R.layout.item_select_country_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectCountryAdapterBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported below.
    int id;
    // Order matters for the error: if both tv_country_code and tv_group are absent, id still holds
    // tv_country_code when the block is left, so that name is reported.
    missingId: {
      id = R.id.iv_flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.ll_country_item;
      LinearLayout countryContainer = ViewBindings.findChildViewById(rootView, id);
      if (countryContainer == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      TextView countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.tv_country_name;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws a ClassCastException after every
      // lookup has already succeeded.
      return new ItemSelectCountryAdapterBinding((LinearLayout) rootView, flag, countryContainer,
          countryCode, countryName, group);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message names the failing entry in full package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
