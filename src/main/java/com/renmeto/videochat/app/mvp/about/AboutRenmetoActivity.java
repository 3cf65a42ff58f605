/*
 * Hosts the about fragment in fl_container and sets the status bar color. It drives a
 * UserPresenter through create, start, stop and destroy, loads the ad banner on resume and tears
 * it down on pause. launch starts the screen from any context, with a slide-in transition when the
 * context is an activity.
 */
package com.renmeto.videochat.app.mvp.about;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renmeto.videochat.app.modules.ads.view.AdsBannerView;
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity;
import com.renmeto.videochat.lite.R;
import com.gyf.immersionbar.ImmersionBar;

import app.presenter.ActivityView;
import app.presenter.Presenter;
import app.presenter.UserPresenter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * About MeetNow页面
 */
public class AboutRenmetoActivity extends BaseTwoPInviteActivity implements ActivityView {

    private static final Logger LOG = LoggerFactory.getLogger(AboutRenmetoActivity.class);

    private Presenter presenter;
    AdsBannerView adsBanner;

    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AboutRenmetoActivity.class);
        // Starting an activity from a non-activity context requires a new task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The transition can only be applied through an activity.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about_renmeto);
        ImmersionBar.with(this).statusBarColor(R.color.black15).init();

        presenter = new UserPresenter(this, this);
        presenter.onCreate();
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            showAboutFragment();
        }
        // Looked up after setContentView and before onResume, which is the first place adsBanner
        // is used.
        adsBanner = findViewById(R.id.ads_banner_view);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        presenter = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }


    private void showAboutFragment() {
        AboutMeetNowFragment fragment = new AboutMeetNowFragment();
        // commitAllowingStateLoss does not throw if the state was already saved, at the cost of
        // the transaction possibly being lost on restore.
        getSupportFragmentManager().beginTransaction().add(
                R.id.fl_container,
                fragment
        ).commitAllowingStateLoss();
    }

    /**
     * 当前Activity显示的广告banner，根据onResume() & onPause()来调用
     */
    @Override
    protected void onPause() {
        adsBanner.destroyBanner();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adsBanner.loadAdIfFree();
    }
}
