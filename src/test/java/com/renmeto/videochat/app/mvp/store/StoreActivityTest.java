/*
 * Tests the coin store screen against a local backend, and also holds the static helpers signIn,
 * serverBalance and waitFor that other test classes import. A guest signs in through
 * SessionManager, and the store opens with the same extras the Me tab's entry builds. The test
 * checks the product list, the coin count shown and the top offer label. Tapping a product with no
 * test purchase result set must end in the failure bar, with the server balance unchanged.
 */
package com.renmeto.videochat.app.mvp.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.GetMyInformationRequest;
import com.renmeto.videochat.lite.R;

import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.renmeto.videochat.app.AppConstants;

import app.callback.FinishCallback;
import app.config.SessionManager;
import app.store.StoreTip;
import app.util.ApiClient2;
import app.util.StoreLauncher;
import app.util.TestBackend;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class StoreActivityTest {
    /**
     * Shared by the class's tests; it is started before the first test and stopped after the last.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @After
    public void unpaidAgain() {
        // Clears any paying purchase result a test installed on BillingClient, so that the next
        // test starts unpaid.
        BillingClient.setTestPurchaseResult(null);
    }

    /** Signs a new guest in as the login screen does. */
    public static OldUser signIn(String device) throws Exception {
        // The backend creates the guest and returns it with its token and money; SessionManager
        // then logs that user into the app.
        OldUser user = TestBackend.signInGuest(device);
        CompletableFuture<Boolean> done = new CompletableFuture<>();
        // The boolean the login reports is never checked: both callbacks only complete the future,
        // so the helper returns either way.
        SessionManager.getInstance().login(user, false, new FinishCallback<Boolean>() {
            @Override
            public void onFinished(Boolean ok) {
                done.complete(ok);
            }

            @Override
            public void onError(String msg) {
                // Completing on error, rather than leaving the future open, lets waitFor end at
                // once instead of failing with "timed out".
                done.complete(false);
            }
        });
        // The test thread is Robolectric's main thread, so blocking on the future would stall the
        // looper that delivers the callback; waitFor pumps that looper instead.
        waitFor(done::isDone);
        return user;
    }

    public static int serverBalance(OldUser user) throws Exception {
        GetMyInformationRequest me = new GetMyInformationRequest();
        me.setToken(user.getToken());
        // A blocking request on the test thread that reads money from the nested response; a
        // missing body, data or user throws NullPointerException.
        return ApiClient2.getApiService().getMyInformation(me).execute().body().getData().getUser().getMoney();
    }

    /** Runs the main looper until the condition holds (the app's calls answer on it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before any pumping, so one that already holds returns at once;
        // otherwise the loop gets 10 s of wall-clock time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked only after a failed check, so a condition that turns true on
            // its last round still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static boolean shows(View v) {
        // isShown requires the view and all of its ancestors to be visible, and the null check
        // covers a view that has not been inflated yet.
        return v != null && v.isShown();
    }

    @Test
    public void productsShowAndAnUnpaidPurchaseFailsWithNothingGranted() throws Exception {
        OldUser user = signIn("store-activity-test");
        // opened as the Me tab's store entry opens it
        Intent intent = new Intent(CCApplication.getInstance(), StoreActivity.class).putExtras(new StoreLauncher.Builder()
                .setStoreChannel(AppConstants.ChatActionListener.me).setStoreTip(StoreTip.common).setFg(false)
                .setBackendStoreSource("store_me").setRechargeReason("recharge").build().buildExtras());
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
        RecyclerView list = store.findViewById(R.id.recycle_store_product_list);
        // Rows exist only after the product request answers and the list lays out.
        waitFor(() -> list.getChildCount() > 0);
        TextView coins = store.findViewById(R.id.tv_myCoins);
        // The header must show exactly the money the sign-in response reported.
        assertEquals(String.valueOf(user.getMoney()), coins.getText().toString());
        // a user who never paid sees the first-recharge offers first, the timed one on top
        assertEquals("+300%", ((TextView) list.getChildAt(0).findViewById(R.id.tv_price_off)).getText().toString());

        // No purchase result is set, so the purchase started by this tap is never paid.
        list.getChildAt(1).performClick();
        waitFor(() -> shows(store.findViewById(R.id.tv_common_top_bar_text)));
        assertEquals(store.getString(R.string.payment_failed),
                ((TextView) store.findViewById(R.id.tv_common_top_bar_text)).getText().toString());
        // A balance equal to the sign-in money shows that the failed purchase granted no coins.
        assertEquals(user.getMoney(), serverBalance(user));
    }
}
