package com.renmeto.videochat.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.config.DwhReporter;
import app.config.ZendeskHelper;
import app.util.AnalyticsManager;
import app.util.LogDataManager;
import cache.ProxyCache;
import lottery.LotteryHelper;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The application. It sets up what the rest of the program reaches for from anywhere: the local
 * debug log, the activity tracker (current activity, foreground state, sessions) and the
 * analytics, data-warehouse and help-center SDKs. Login brings up the per-user managers (IM, RTC,
 * ads, billing, remote config) through SessionManager.
 */
public class CCApplication extends Application {
    private static final Logger logger = LoggerFactory.getLogger(CCApplication.class);

    private static CCApplication instance;

    private ProxyCache proxyCache;

    public static CCApplication getInstance() {
        return instance;
    }

    public static CCApplication getApp() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /** A fresh id for an app session (one stay in the foreground). */
    public static String newSessionId() {
        return UUID.randomUUID().toString();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        logger.debug("application start");
        // The HTTP and analytics code writes to this log from its first call on.
        LogDataManager.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        AnalyticsManager.getInstance().init(this);
        DwhReporter.getInstance().init(this);
        ZendeskHelper.getInstance().initSdk(this);
        // Registered before the first login so that it sees the first app-config event.
        LotteryHelper.INSTANCE.init();
    }

    /** The activity in front, or null while none is resumed. */
    public Activity getCurrentActivity() {
        return ActivityLifecycleTracker.Companion.getResumedActivity();
    }

    public Activity getTopActivity() {
        return getCurrentActivity();
    }

    /** Whether any activity of the app is started (visible). */
    public boolean isAppForeground() {
        return ActivityLifecycleTracker.Companion.getStartedCount() > 0;
    }

    /** A tap on the hang push: it no longer closes itself as unanswered. */
    public void onSuspendPushClick() {
        ActivityLifecycleTracker.Companion.clearDismissCallback();
    }

    /** The video cache, made on first use. */
    public synchronized ProxyCache getProxyCache() {
        if (proxyCache == null) {
            proxyCache = new ProxyCache(this);
        }
        return proxyCache;
    }
}
