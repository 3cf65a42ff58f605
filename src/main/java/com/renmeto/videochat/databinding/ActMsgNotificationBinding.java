/*
 * Gives typed access to the act_msg_notification layout: a title view and two SwitchButtons under
 * a LinearLayout root. inflate builds the tree and delegates to bind. bind looks up the three
 * children by id in declaration order and fails fast with the resource name of the first one
 * missing. Otherwise it returns an instance whose fields never change.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.view.CustomTitleView;
import com.renmeto.videochat.lite.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActMsgNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleView customAboutTitle;

  @NonNull
  public final SwitchButton sbNotificationButton;

  @NonNull
  public final SwitchButton sbNotificationOnlineButton;

  private ActMsgNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleView customAboutTitle, @NonNull SwitchButton sbNotificationButton,
      @NonNull SwitchButton sbNotificationOnlineButton) {
    this.rootView = rootView;
    this.customAboutTitle = customAboutTitle;
    this.sbNotificationButton = sbNotificationButton;
    this.sbNotificationOnlineButton = sbNotificationOnlineButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMsgNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMsgNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the tree detached and adds the root itself only on request. A true attachToParent
    // therefore needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.act_msg_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMsgNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // The order of lookups decides which id is reported. If both switches were missing, the error
    // names sb_notification_button because it is checked first.
    missingId: {
      id = R.id.custom_about_title;
      CustomTitleView customAboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (customAboutTitle == null) {
        break missingId;
      }

      id = R.id.sb_notification_button;
      SwitchButton sbNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (sbNotificationButton == null) {
        break missingId;
      }

      id = R.id.sb_notification_online_button;
      SwitchButton sbNotificationOnlineButton = ViewBindings.findChildViewById(rootView, id);
      if (sbNotificationOnlineButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ActMsgNotificationBinding((LinearLayout) rootView, customAboutTitle,
          sbNotificationButton, sbNotificationOnlineButton);
    }
    // getResourceName turns the numeric id into its resource name for the message. An id with no
    // resource entry would make it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
