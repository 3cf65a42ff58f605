/*
 * Opens the VIP subscription store as a signed-in guest against a local backend, waits for exactly
 * two plans and checks that the first is labelled Weekly VIP. Tapping continue with no paying
 * purchase result set must pop a dialog whose title is the VIP failure string, and the server
 * balance must still equal the user's money. It reuses the sign-in, balance and looper-wait
 * helpers from StoreActivityTest.
 */
package com.renmeto.videochat.app.mvp.vipstore;

import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.serverBalance;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.signIn;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.lite.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import app.util.TestBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class VIPStoreActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void plansShowAndAnUnpaidSubscriptionShowsItsFailure() throws Exception {
        OldUser user = signIn("vip-store-test");
        VIPStoreActivity vip = Robolectric.buildActivity(VIPStoreActivity.class).setup().get();
        RecyclerView plans = vip.findViewById(R.id.rv_multi_product_list);
        // The count must be exactly two: more rows keep the wait going until it times out.
        waitFor(() -> plans.getChildCount() == 2);
        assertEquals("Weekly VIP", ((TextView) plans.getChildAt(0).findViewById(R.id.tv_vip_unit)).getText().toString());

        vip.findViewById(R.id.fl_continue_to_buy).performClick();
        // Both parts are checked because getLatestDialog can return a dialog without tv_title, and
        // reading that view from it would fail.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals(vip.getString(R.string.vip_failed_popup_title), ((TextView) failed.findViewById(R.id.tv_title)).getText().toString());
        // The coin balance is compared, so the check covers coins only, not VIP state.
        assertEquals(user.getMoney(), serverBalance(user));
    }
}
