/*
 * Gives typed access to seven child views of the dialog_permission layout, whose root must be a
 * FrameLayout. Both inflate overloads inflate the layout and hand the root to bind. bind looks up
 * each child by id in a fixed order and constructs the binding only when all seven are present.
 * The first id that is not found is reported in a NullPointerException. The fields are final and
 * set once.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class DialogPermissionBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as LinearLayoutCompat, so the view with id ll_gotoSetting in the layout must be of that
   * type or a subclass.
   */
  @NonNull
  public final LinearLayoutCompat llGotoSetting;

  @NonNull
  public final AppCompatTextView tvAllowAllBtn;

  @NonNull
  public final AppCompatTextView tvBluetooth;

  @NonNull
  public final AppCompatTextView tvCamera;

  @NonNull
  public final AppCompatTextView tvLocation;

  @NonNull
  public final AppCompatTextView tvMic;

  @NonNull
  public final AppCompatTextView tvNotification;

  /**
   * Private, so bind is the only creator. It passes only views that were found.
   */
  private DialogPermissionBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat llGotoSetting, @NonNull AppCompatTextView tvAllowAllBtn,
      @NonNull AppCompatTextView tvBluetooth, @NonNull AppCompatTextView tvCamera,
      @NonNull AppCompatTextView tvLocation, @NonNull AppCompatTextView tvMic,
      @NonNull AppCompatTextView tvNotification) {
    this.rootView = rootView;
    this.llGotoSetting = llGotoSetting;
    this.tvAllowAllBtn = tvAllowAllBtn;
    this.tvBluetooth = tvBluetooth;
    this.tvCamera = tvCamera;
    this.tvLocation = tvLocation;
    this.tvMic = tvMic;
    this.tvNotification = tvNotification;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching. The caller places getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so parent affects only the layout params.
    // The explicit addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.dialog_permission, parent, false);
    // attachToParent set to true with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks run in this order, so if ll_gotoSetting and tv_mic are both missing, the message
      // names ll_gotoSetting.
      id = R.id.ll_gotoSetting;
      LinearLayoutCompat llGotoSetting = ViewBindings.findChildViewById(rootView, id);
      if (llGotoSetting == null) {
        break missingId;
      }

      id = R.id.tv_allowAllBtn;
      AppCompatTextView tvAllowAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowAllBtn == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth;
      AppCompatTextView tvBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetooth == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      AppCompatTextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_location;
      AppCompatTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_mic;
      AppCompatTextView tvMic = ViewBindings.findChildViewById(rootView, id);
      if (tvMic == null) {
        break missingId;
      }

      id = R.id.tv_notification;
      AppCompatTextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. Another root type throws a ClassCastException even
      // when every child exists.
      return new DialogPermissionBinding((FrameLayout) rootView, llGotoSetting, tvAllowAllBtn,
          tvBluetooth, tvCamera, tvLocation, tvMic, tvNotification);
    }
    // Only a break reaches this point. getResourceName converts the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
