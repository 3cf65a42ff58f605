/*
 * WebView screen that never creates the loading dialog and, after the usual back handling, applies
 * the fade-in and fade-out transition animations.
 */
package com.renmeto.videochat.app.mvp.webview;

import com.renmeto.videochat.lite.R;

public class OtherWebViewActivity extends WebViewActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in_300, R.anim.fade_out_300);
    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }
}
