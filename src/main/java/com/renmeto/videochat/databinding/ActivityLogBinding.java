/*
 * Binds activity_log, a RelativeLayout screen with a back button, a ListView, a title layout, four
 * tab TextViews and a clear button. inflate creates the tree from a LayoutInflater, and bind looks
 * up all eight children by id before constructing the binding. If a child is missing, bind ends
 * with a NullPointerException naming that id. Otherwise the binding only stores the final
 * references for callers.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.lite.R;

public final class ActivityLogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ListView logList;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView allLogTab;

  @NonNull
  public final TextView clearButton;

  @NonNull
  public final TextView detectLogTab;

  @NonNull
  public final TextView eventLogTab;

  @NonNull
  public final TextView matchLogTab;

  private ActivityLogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull ListView logList, @NonNull LinearLayout titleLayout, @NonNull TextView allLogTab,
      @NonNull TextView clearButton, @NonNull TextView detectLogTab, @NonNull TextView eventLogTab,
      @NonNull TextView matchLogTab) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.logList = logList;
    this.titleLayout = titleLayout;
    this.allLogTab = allLogTab;
    this.clearButton = clearButton;
    this.detectLogTab = detectLogTab;
    this.eventLogTab = eventLogTab;
    this.matchLogTab = matchLogTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater never attaches; the addView below does. That call requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view not found.
    int id;
    missingId: {
      // The eight lookups run top to bottom and stop at the first failure. For example, if
      // lv_base_call_activity and tv_match_log_activity are both missing, the exception names
      // lv_base_call_activity, because iv_back_log_activity succeeded first.
      id = R.id.iv_back_log_activity;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.lv_base_call_activity;
      ListView logList = ViewBindings.findChildViewById(rootView, id);
      if (logList == null) {
        break missingId;
      }

      // titleLayout is typed LinearLayout even though the root is a RelativeLayout. A view of
      // another class under this id throws ClassCastException at this assignment.
      id = R.id.rl_title_log_activity;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_all_log_activity;
      TextView allLogTab = ViewBindings.findChildViewById(rootView, id);
      if (allLogTab == null) {
        break missingId;
      }

      id = R.id.tv_clear_base_call_activity;
      TextView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.tv_detect_log_activity;
      TextView detectLogTab = ViewBindings.findChildViewById(rootView, id);
      if (detectLogTab == null) {
        break missingId;
      }

      id = R.id.tv_event_log_activity;
      TextView eventLogTab = ViewBindings.findChildViewById(rootView, id);
      if (eventLogTab == null) {
        break missingId;
      }

      id = R.id.tv_match_log_activity;
      TextView matchLogTab = ViewBindings.findChildViewById(rootView, id);
      if (matchLogTab == null) {
        break missingId;
      }

      // Reached only after all eight checks pass, so every field of the new binding is non-null.
      return new ActivityLogBinding((RelativeLayout) rootView, backButton, logList, titleLayout,
          allLogTab, clearButton, detectLogTab, eventLogTab, matchLogTab);
    }
    // getResourceName converts the id of the failing step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
