/*
 * A Robolectric test of the first-recharge offer against a local test backend. It signs a user in
 * and waits for the offer to load its store item, then opens the offer dialog in a bare
 * FragmentActivity and taps buy. The billing client's test hook marks the purchase paid on the
 * server. The offer must then turn inactive and the server balance rise by exactly 400. The
 * backend starts once per class, and the after-class step clears the hook and stops the server.
 */
package app.ads;

import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.serverBalance;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.signIn;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.mvp.login.dialog.FirstRechargeDialog;
import com.renmeto.videochat.lite.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import app.util.TestBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class FirstRechargeManagerTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        // The hook is static, so clearing it keeps later code in the same JVM from having
        // purchases marked paid.
        BillingClient.setTestPurchaseResult(null);
        server.stop();
    }

    @Test
    public void aPaidFirstRechargeCreditsItsCoinsAndTheOfferGoes() throws Exception {
        OldUser user = signIn("first-recharge-test");
        FirstRechargeManager offer = FirstRechargeManager.Companion.getInstance();
        offer.fetchStoreList(null);
        // fetchStoreList works asynchronously, so waitFor polls until the offer is active and
        // holds an item.
        waitFor(() -> offer.isActive() && offer.getStoreItem() != null);
        assertEquals("coins_first_limited", offer.getStoreItem().getProductId());

        // the test's billing side pays (the app's stand-in never does)
        BillingClient.setTestPurchaseResult(server::markPurchasePaid);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FirstRechargeDialog dialog = offer.showDialog("test", activity, "first_recharge_pendant", "recharge");
        dialog.showDialog(activity.getSupportFragmentManager());
        // The dialog is shown through the fragment manager, so its Dialog exists only after the
        // main looper has run; the click waits for that.
        waitFor(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(R.id.tv_old_buyNow).performClick();
        waitFor(() -> !offer.isActive());
        // user.getMoney() is the balance from sign-in, so the paid item must add exactly 400 coins
        // on the server.
        assertEquals(user.getMoney() + 400, serverBalance(user));
    }
}
