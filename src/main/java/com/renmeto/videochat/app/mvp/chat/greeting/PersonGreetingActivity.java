/*
 * Hosts the greeting message list: it slides in from the right, adds a PersonGreetingFragment into
 * its container, and slides out to the right on finish. The ad banner is torn down on every pause
 * and loaded again on resume, so it only lives while the screen is in front.
 */
package com.renmeto.videochat.app.mvp.chat.greeting;

import android.os.Bundle;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.modules.ads.view.AdsBannerView;
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity;
import com.renmeto.videochat.lite.R;
import com.gyf.immersionbar.ImmersionBar;

import app.analytics.EventTracker;

public class PersonGreetingActivity extends BaseTwoPInviteActivity {
    AdsBannerView adsBanner;

    @Override
    public void finish() {
        super.finish();
        // Set right after finish so the exit plays the mirror of the entry animation used in
        // onCreate.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        setContentView(R.layout.act_person_greeting);
        initViews();
        EventTracker.trackEvent("GREETING_MSG_PAGE_SHOW");
    }

    @Override
    protected void onPause() {
        super.onPause();
        adsBanner.destroyBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adsBanner.loadAdIfFree();
    }

    private void initViews() {
        ImmersionBar.with(this).fitsSystemWindows(false).titleBar(findViewOf(R.id.llc_titleBar)).statusBarColor(R.color.black15).init();
        findViewOf(R.id.iv_backBtn).setOnClickListener(this::onBackClicked);
        // The list itself lives in the fragment; the activity only supplies the title bar, back
        // button and banner around it.
        getSupportFragmentManager().beginTransaction().add(R.id.common_fragments_container, new PersonGreetingFragment(), PersonGreetingFragment.class.getName()).commit();
        adsBanner = findViewOf(R.id.ads_banner_view);
    }

    private void onBackClicked(View view) {
        Tracker.onClick(view);
        finish();
    }
}
