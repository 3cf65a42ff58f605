/*
 * Base activity for screens that act on a billing result. onCreate registers a listener on the
 * shared billing service and onDestroy removes it. Each callback becomes onPaymentSucceeded or
 * onPaymentFailed according to its redeemed flag.
 */
package com.renmeto.videochat.app.mvp.common;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import payment.googleplay.BillingService;
import payment.googleplay.GooglePlayPurchaseHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BasePaymentActivity extends BaseTwoPInviteActivity {

    @SuppressWarnings("unused")
    private static final Logger LOGGER = LoggerFactory.getLogger(BasePaymentActivity.class);
    /**
     * Kept in a field so the same instance given to addListener can be passed to removeListener.
     */
    private BillingService.ReadyListener paymentResultListener = new BillingService.ReadyListener() {
        @Override
        public void onReady(boolean redeemed) {
            if (redeemed) {
                onPaymentSucceeded();
            } else {
                onPaymentFailed();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle icicle) {
        super.onCreate(icicle);
        getPaymentManager().addListener(paymentResultListener);
    }

    @Override
    protected void onDestroy() {
        getPaymentManager().removeListener(paymentResultListener);
        super.onDestroy();
    }

    /**
     * Returns the GooglePlayPurchaseHelper singleton, so registration and removal reach the same
     * service.
     */
    public BillingService getPaymentManager() {
        return GooglePlayPurchaseHelper.getInstance();
    }

    /**
     * pay success callback
     */
    protected abstract void onPaymentSucceeded();

    /**
     * pay failed callback
     */
    protected abstract void onPaymentFailed();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
