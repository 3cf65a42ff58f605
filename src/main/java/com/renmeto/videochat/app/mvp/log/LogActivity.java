/*
 * Shows stored log records in a list, in reverse of the order LogDataManager returns them. Tabs
 * reload the list filtered by data type, the clear button empties both the list and the store, and
 * tapping a row opens a scrollable dialog with the record's text and creation time. onCreate
 * inflates the binding first, because setupViews and setupItemClick both use it. After the adapter
 * is built, every reload clears and refills the same logs list and then calls
 * notifyDataSetChanged, so a tapped position indexes straight into that list.
 */
package com.renmeto.videochat.app.mvp.log;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.LogData;
import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity;
import com.renmeto.videochat.databinding.ActivityLogBinding;
import com.renmeto.videochat.lite.R;

import app.util.LogDataManager;
import app.util.DisplayUtils;

import adapter.LogAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class LogActivity extends BaseAgoraActivity {
  private TextView dialogLogText;
  private ActivityLogBinding binding;
  /**
   * Replaced once in setupViews before the adapter is built; after that it is only cleared and
   * refilled, never reassigned.
   */
  private List<LogData> logs = new ArrayList<>();
  private LogAdapter adapter;

  /**
   * Each call inflates a fresh view and builds a new dialog. The text view is looked up on that
   * inflated view, so setting its text after show() still fills the visible dialog, and
   * ScrollingMovementMethod lets a long record scroll.
   */
  private void showLogDetail(String log) {
    View view =
        LayoutInflater.from(LogActivity.this)
            .inflate(R.layout.log_activity_list_view_item_dialog, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(LogActivity.this);
    builder.setView(view);
    builder.show();
    dialogLogText = view.findViewById(R.id.tv_dialog_log_activity);
    dialogLogText.setMovementMethod(new ScrollingMovementMethod());
    dialogLogText.setText(log);
  }

  public void setupViews() {
    logs = LogDataManager.getInstance().loadAll();
    // Reversing puts the last record the manager returned at position 0; every tab handler repeats
    // this after loading, so each view keeps the same order.
    Collections.reverse(logs);
    adapter = new LogAdapter(LogActivity.this, logs);
    binding.logList.setAdapter(adapter);
    binding.backButton.setOnClickListener(v -> onBackClicked(v));
    binding.detectLogTab.setOnClickListener(this::onDetectClicked);
    binding.allLogTab.setOnClickListener(this::onAllClicked);
    binding.matchLogTab.setOnClickListener(this::onMatchClicked);
    binding.eventLogTab.setOnClickListener(this::onEventClicked);
    binding.clearButton.setOnClickListener(this::onClearClicked);
  }

  public void onAllClicked(View v) {
    Tracker.onClick(v);
    logs.clear();
    logs.addAll(LogDataManager.getInstance().loadAll());
    Collections.reverse(logs);
    adapter.notifyDataSetChanged();
  }

  public void onClearClicked(View v) {
    Tracker.onClick(v);
    logs.clear();
    adapter.notifyDataSetChanged();
    // The visible list is emptied and redrawn before the stored records are deleted.
    LogDataManager.getInstance().deleteAll();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityLogBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    DisplayUtils.setFullScreen(this, false);
    setupViews();
    setupItemClick();
  }

  public void onDetectClicked(View v) {
    Tracker.onClick(v);
    logs.clear();
    // This tab loads only records of data type 4; the event and match tabs below do the same with
    // 1 and 3.
    logs.addAll(LogDataManager.getInstance().loadByDataType(4));
    Collections.reverse(logs);
    adapter.notifyDataSetChanged();
  }

  public void onEventClicked(View v) {
    Tracker.onClick(v);
    logs.clear();
    logs.addAll(LogDataManager.getInstance().loadByDataType(1));
    Collections.reverse(logs);
    adapter.notifyDataSetChanged();
  }

  public void onMatchClicked(View v) {
    Tracker.onClick(v);
    logs.clear();
    logs.addAll(LogDataManager.getInstance().loadByDataType(3));
    Collections.reverse(logs);
    adapter.notifyDataSetChanged();
  }

  private void onBackClicked(View v) {
    Tracker.onClick(v);
    finish();
  }

  public void setupItemClick() {
    binding.logList.setOnItemClickListener(
        new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Tracker.onItemClick(parent, view, position, id);
            // Reads the record's creation time as epoch milliseconds and formats it as year,
            // month, day, hour, minute and second text, which is appended after the record's
            // value.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
            String sd =
                sdf.format(new Date(logs.get(position).getCreateTimeAsId()));
            showLogDetail(logs.get(position).getValue() + " 时间为：" + sd);
          }
        });
  }
}
