/*
 * Binds activity_inhouse_verify, a ConstraintLayout screen with a phone number field, back icon,
 * country flag, country group, country code, title, send-code button and SMS description. The
 * three-argument inflate is the only inflate here, so callers always give a parent and an attach
 * flag; null and false inflate a detached tree. bind resolves eight children in a fixed order and
 * builds the binding only if all are found. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class ActivityInhouseVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText phoneNumberInput;

  @NonNull
  public final ImageView leftBackIcon;

  @NonNull
  public final ImageView countryFlag;

  @NonNull
  public final LinearLayout countryGroup;

  @NonNull
  public final TextView countryCode;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView sendCodeButton;

  @NonNull
  public final TextView smsDescription;

  private ActivityInhouseVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText phoneNumberInput, @NonNull ImageView leftBackIcon,
      @NonNull ImageView countryFlag, @NonNull LinearLayout countryGroup,
      @NonNull TextView countryCode, @NonNull TextView pageTitle, @NonNull TextView sendCodeButton,
      @NonNull TextView smsDescription) {
    this.rootView = rootView;
    this.phoneNumberInput = phoneNumberInput;
    this.leftBackIcon = leftBackIcon;
    this.countryFlag = countryFlag;
    this.countryGroup = countryGroup;
    this.countryCode = countryCode;
    this.pageTitle = pageTitle;
    this.sendCodeButton = sendCodeButton;
    this.smsDescription = smsDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInhouseVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView does it when asked. So parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_inhouse_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInhouseVerifyBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view not found.
    int id;
    missingId: {
      // The phone field is searched first. If it and tv_sms_des are both absent, the message names
      // et_phone_number and the remaining seven lookups are skipped.
      id = R.id.et_phone_number;
      EditText phoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInput == null) {
        break missingId;
      }

      id = R.id.iv_back_left;
      ImageView leftBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftBackIcon == null) {
        break missingId;
      }

      id = R.id.iv_country_flag;
      ImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      // countryGroup is a LinearLayout, unlike the ImageView and TextView lookups around it. A
      // view of another class under this id throws ClassCastException at this assignment.
      id = R.id.ll_country_group;
      LinearLayout countryGroup = ViewBindings.findChildViewById(rootView, id);
      if (countryGroup == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      TextView countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.tv_page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // sendCodeButton is typed TextView, so any view of that class or a subclass under
      // tv_send_code satisfies the lookup.
      id = R.id.tv_send_code;
      TextView sendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = R.id.tv_sms_des;
      TextView smsDescription = ViewBindings.findChildViewById(rootView, id);
      if (smsDescription == null) {
        break missingId;
      }

      // All eight references exist at this point. The root cast assumes a ConstraintLayout top
      // element.
      return new ActivityInhouseVerifyBinding((ConstraintLayout) rootView, phoneNumberInput,
          leftBackIcon, countryFlag, countryGroup, countryCode, pageTitle, sendCodeButton,
          smsDescription);
    }
    // id still holds the step that failed, and getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
