// Stand-in for ByteDance AppLog's auto-tracker (com.bytedance.applog, not served): the hooks the
// app calls from its listeners. There is no analytics server, so the hooks record nothing; loadUrl
// still loads the page, as the web view call it wraps.
package com.bytedance.applog.tracker;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;

public final class Tracker {
    private Tracker() {
    }

    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    public static void onClick(View view) {
    }

    public static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onFocusChange(View view, boolean hasFocus) {
    }

    public static void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    public static void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    }

    public static void onProgressChanged(WebChromeClient client, WebView view, int newProgress) {
    }

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Fragment fragment) {
    }

    public static void onHiddenChanged(Fragment fragment, boolean hidden) {
    }

    public static void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
    }
}
