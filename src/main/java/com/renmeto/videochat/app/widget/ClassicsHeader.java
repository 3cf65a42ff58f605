/*
 * Builds a centred, indeterminate spinner as the header's only child, and ties its visibility to
 * the refresh layout's state. The spinner is hidden at first, appears when the pull is released or
 * the refresh runs, and is hidden again on any other state and when the refresh finishes.
 */
package com.renmeto.videochat.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Pull-to-refresh header of the chat screen: a centred spinner shown from release until the
 * refresh finishes.
 */
public class ClassicsHeader extends SimpleComponent implements RefreshHeader {

  private final ProgressBar progressBar;

  public ClassicsHeader(Context context) {
    this(context, null);
  }

  public ClassicsHeader(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ClassicsHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    progressBar = new ProgressBar(context);
    progressBar.setIndeterminate(true);
    // `INVISIBLE` rather than `GONE`, so the spinner keeps its place in the header while hidden.
    progressBar.setVisibility(View.INVISIBLE);
    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // `addRule` and `CENTER_IN_PARENT` come from the RelativeLayout that `SimpleComponent`
    // extends.
    params.addRule(CENTER_IN_PARENT);
    addView(progressBar, params);
  }

  @Override
  public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                             @NonNull RefreshState newState) {
    // Only these two states show the spinner; pulling, idle and any other state hide it.
    boolean loading = newState == RefreshState.RefreshReleased || newState == RefreshState.Refreshing;
    progressBar.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
  }

  @Override
  public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
    progressBar.setVisibility(View.INVISIBLE);
    // Returns 0 as the delay the refresh layout waits before closing the header.
    return 0;
  }
}
