/*
 * Follows a paid recharge through to the lottery offer. A guest signs in, and the backend's
 * markPurchasePaid is installed as the billing purchase result, so that taps get paid. The
 * 2000-coin tile is found by its text and bought, and the test waits for the server balance to
 * rise and the success bar to show. Once the first store is destroyed, it waits for LotteryHelper
 * to report active, opens the store again, and checks that the lottery web view's container shows
 * and that its last loaded URL points at the backend's lottery page.
 */
package com.renmeto.videochat.app.mvp.store;

import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.serverBalance;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.signIn;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.renmeto.videochat.app.AppConstants;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.lite.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.store.StoreTip;
import app.util.StoreLauncher;
import app.util.TestBackend;
import backend.BackendServer;
import lottery.LotteryHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class StoreLotteryTest {
    /**
     * Shared by the class; it is started before the test and stopped after it.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        // The purchase result holds a reference to this server, so it is cleared before the server
        // stops, keeping later classes from routing purchases to a dead backend.
        BillingClient.setTestPurchaseResult(null);
        server.stop();
    }

    /**
     * setup runs create, start and resume; the controller is returned so the caller can drive the
     * later lifecycle, as the test does with pause, stop and destroy.
     */
    private static ActivityController<StoreActivity> openStore() {
        // opened as the Me tab's store entry opens it
        Intent intent = new Intent(CCApplication.getInstance(), StoreActivity.class).putExtras(new StoreLauncher.Builder()
                .setStoreChannel(AppConstants.ChatActionListener.me).setStoreTip(StoreTip.common).setFg(false)
                .setBackendStoreSource("store_me").setRechargeReason("recharge").build().buildExtras());
        return Robolectric.buildActivity(StoreActivity.class, intent).setup();
    }

    /**
     * A depth-first search for any TextView whose text contains the given string; a containment
     * match means "2000" also matches a text such as "20000".
     */
    private static boolean holdsText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (holdsText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Only rows currently attached to the list are searched, so a tile that is scrolled off or not
     * yet laid out gives null; the first match in child order wins.
     */
    private static View tile(RecyclerView list, String coins) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holdsText(list.getChildAt(i), coins)) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void aPaidRechargePastTheThresholdOffersTheLotteryPage() throws Exception {
        OldUser user = signIn("store-lottery-test");
        // the test's billing side pays (the app's stand-in never does)
        BillingClient.setTestPurchaseResult(server::markPurchasePaid);
        ActivityController<StoreActivity> first = openStore();
        RecyclerView list = first.get().findViewById(R.id.recycle_store_product_list);
        waitFor(() -> list.getChildCount() > 0);
        // The lottery must be inactive before the purchase, so that the active state waited for
        // later can only come from this recharge.
        assertTrue("no lottery before paying", !LotteryHelper.INSTANCE.isActive());
        // the 2000-coin tile ($19.99, the list's last), past the lottery's threshold
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // scrollToPosition takes effect on a later layout pass, so the looper is pumped until the
        // tile is bound.
        waitFor(() -> tile(list, "2000") != null);
        tile(list, "2000").performClick();
        // BooleanSupplier cannot throw checked exceptions, so a failed balance request is rethrown
        // unchecked and ends the test.
        waitFor(() -> {
            try {
                // The balance rises only after markPurchasePaid has been applied and the grant
                // recorded on the server.
                return serverBalance(user) > user.getMoney();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // the store's success bar ends the purchase, after its lottery resets; a refresh before them is undone
        waitFor(() -> first.get().findViewById(R.id.tv_common_top_bar_text) != null
                && first.get().findViewById(R.id.tv_common_top_bar_text).isShown());
        // leaving the store refreshes the lottery info; the next store visit offers the wheel
        first.pause().stop().destroy();
        // Polled through a method reference, so the activity's teardown work on the looper runs
        // between checks.
        waitFor(LotteryHelper.INSTANCE::isActive);
        // A second store instance, opened with the same extras as the first.
        StoreActivity store = openStore().get();
        // the wheel's container (the inflated view_stub_lottery) shows the page
        waitFor(() -> store.findViewById(R.id.webView_lottery) != null
                && ((View) store.findViewById(R.id.webView_lottery).getParent()).isShown());
        // The Robolectric shadow records the URL the web view was last asked to load, even though
        // no page renders.
        String page = shadowOf((WebView) store.findViewById(R.id.webView_lottery)).getLastLoadedUrl();
        // The URL is the failure message, so a mismatch shows what was actually loaded; the prefix
        // also requires a query string to follow.
        assertTrue(page, page.startsWith(server.baseUrl() + "static/lottery.html?"));
    }
}
