/*
 * Binds activity_agency_video_answer, whose RelativeLayout root holds an included layout and a
 * toast TextView. bind finds the included view by cl_ui4PcGirl and wraps it with
 * LayoutVideoAnswerConnectBinding.bind, so callers reach it through connectLayout rather than
 * through the raw view. inflate builds the tree and delegates to bind.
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

public final class ActivityAgencyVideoAnswerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutVideoAnswerConnectBinding connectLayout;

  @NonNull
  public final TextView agencyVideoToast;

  private ActivityAgencyVideoAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutVideoAnswerConnectBinding connectLayout,
      @NonNull TextView agencyVideoToast) {
    this.rootView = rootView;
    this.connectLayout = connectLayout;
    this.agencyVideoToast = agencyVideoToast;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgencyVideoAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgencyVideoAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. When attachToParent is true it is added to parent by hand,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_agency_video_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgencyVideoAnswerBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view not found.
    int id;
    missingId: {
      // The include is checked before tv_agency_video_toast, so if both are absent the exception
      // reports cl_ui4PcGirl.
      id = R.id.cl_ui4PcGirl;
      View clUi4PcGirl = ViewBindings.findChildViewById(rootView, id);
      if (clUi4PcGirl == null) {
        break missingId;
      }
      // Only a non-null view reaches the nested bind. The binding it returns, not the view,
      // becomes connectLayout.
      LayoutVideoAnswerConnectBinding connectLayout = LayoutVideoAnswerConnectBinding.bind(clUi4PcGirl);

      id = R.id.tv_agency_video_toast;
      TextView agencyVideoToast = ViewBindings.findChildViewById(rootView, id);
      if (agencyVideoToast == null) {
        break missingId;
      }

      return new ActivityAgencyVideoAnswerBinding((RelativeLayout) rootView, connectLayout,
          agencyVideoToast);
    }
    // The numeric id left by the failed step is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
