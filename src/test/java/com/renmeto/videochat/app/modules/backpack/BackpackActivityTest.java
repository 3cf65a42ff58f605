/*
 * Checks the backpack screen and BackpackManager against a local backend started once for the
 * class, with sign-in and waiting taken from StoreActivityTest. One test opens BackpackActivity
 * and reads the first two list rows: a gift-coupon header with its count, then the coupon named
 * Rose. The other starts two backpack-list fetches at once, lets both answers run together, and
 * counts the signed-in user's gift tickets, which must come to exactly one.
 */
package com.renmeto.videochat.app.modules.backpack;

import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.signIn;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.backpack.BaseTicket;
import com.renmeto.videochat.app.data.backpack.GiftTicket;
import com.renmeto.videochat.lite.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backpack.BackpackManager;
import app.util.TestBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class BackpackActivityTest {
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
    public void theWelcomeGiftCouponShowsUnderItsHeader() throws Exception {
        signIn("backpack-test");
        BackpackActivity backpack = Robolectric.buildActivity(BackpackActivity.class).setup().get();
        // The list fills only after the network answer, so the wait needs more than one child: the
        // header plus at least one item row.
        waitFor(() -> {
            RecyclerView list = backpack.findViewById(R.id.rv_backpack);
            return list != null && list.getChildCount() > 1;
        });
        RecyclerView list = backpack.findViewById(R.id.rv_backpack);
        View header = list.getChildAt(0);
        // With one coupon, the header reads the string resource followed by " (1)".
        assertEquals(backpack.getString(R.string.string_backpak_giftcoupon) + " (1)",
                ((TextView) header.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Rose", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aCouponFetchAnsweredTogetherWithTheFullFetchKeepsTheGiftCoupon() throws Exception {
        OldUser user = signIn("backpack-merge-test");
        // the main screen fetches the whole backpack on start and the call coupons on a new coupon
        BackpackManager.INSTANCE.fetchBackpackList(0);
        BackpackManager.INSTANCE.fetchBackpackList(1);
        // The sleep lets both network answers arrive. The single idle after it then runs the two
        // callbacks back to back on the main looper.
        Thread.sleep(3000); // both answers wait on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        int gifts = 0;
        for (BaseTicket ticket : BackpackManager.INSTANCE.getAllTickets().getValue()) {
            // Only gift tickets whose id starts with this user's uid are counted, so tickets whose
            // id does not carry that uid are left out.
            if (ticket instanceof GiftTicket && String.valueOf(ticket.getId()).startsWith(String.valueOf(user.getUid()))) {
                gifts++;
            }
        }
        assertEquals(1, gifts);
    }
}
