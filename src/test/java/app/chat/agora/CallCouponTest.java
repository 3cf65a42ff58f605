/*
 * A Robolectric test of the call coupon's discounted price. Each run starts a fresh backend, signs
 * in a guest and switches both chat managers to that guest. It has two seed talents message the
 * guest so their conversations exist. Then it fetches the backpack, polls the main looper until a
 * call coupon shows up, loads each talent's conversation user, and checks the coupon's price for a
 * standard fee and for a self-set fee.
 */
package app.chat.agora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.core.im.source.entities.RelationUser;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.backpack.PcCouponTicket;

import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.callback.FetchCallback;
import app.chat3.ChatMessageManager;
import app.chat3.ConversationManager;
import app.util.MainLooperAwait;
import app.util.TestBackend;
import backend.BackendServer;
import backpack.BackpackManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class CallCouponTest {
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** The welcome call coupon halves a talent's fee, but not the fee a talent set herself. */
    @Test
    public void callCouponLowersOnlyTheStandardFee() throws Exception {
        server = TestBackend.start();
        OldUser me = TestBackend.signInGuest("call-coupon-test");
        // Both managers must know the guest before conversations are fetched, since the ids below
        // embed the guest's uid.
        ConversationManager.getInstance().switchUser(me);
        ChatMessageManager.getInstance().setUser(me);
        for (String talent : new String[]{"10001", "10002"}) {
            // One stubbed message from each talent is enough to create the conversations that
            // callee loads later.
            TestBackend.stub(server, "act", "{\"from\":\"" + talent + "\",\"to\":\"" + me.getUid() + "\",\"action\":\"message\",\"text\":\"hi\"}");
        }

        // the backpack's call coupons, as the main screen loads them
        BackpackManager.INSTANCE.fetchBackpackList(1);
        PcCouponTicket coupon = null;
        // Up to 500 rounds of running queued main-looper tasks and sleeping 10 ms, about five
        // seconds in all. The assertNotNull below fails if no coupon appeared.
        for (int i = 0; i < 500 && coupon == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            coupon = BackpackManager.INSTANCE.getPcCouponTicket();
        }
        assertNotNull(coupon);

        // 10001 is the talent with the standard fee and 10002 the one with a self-set fee. The
        // getIsSelveRenFee checks pin that down before prices are compared.
        RelationUser sofia = callee(me, 10001);
        assertFalse(sofia.getIsSelveRenFee());
        assertEquals(30, coupon.getDiscountPrice(sofia.getSelveRenFee(), sofia.getIsSelveRenFee()));
        RelationUser mia = callee(me, 10002);
        assertTrue(mia.getIsSelveRenFee());
        assertEquals(80, coupon.getDiscountPrice(mia.getSelveRenFee(), mia.getIsSelveRenFee()));
    }

    /**
     * Builds the id as c_<talent uid>_<guest uid>; for example, talent 10001 and guest 42 give
     * c_10001_42. The method fetches that conversation and blocks with MainLooperAwait until the
     * callback settles the future. An onError fails the test with an AssertionError carrying the
     * message.
     */
    private static RelationUser callee(OldUser me, long uid) throws Exception {
        CompletableFuture<CombinedConversationWrapper> conv = new CompletableFuture<>();
        ConversationManager.getInstance().getConversationById("c_" + uid + "_" + me.getUid(), true,
                new FetchCallback<CombinedConversationWrapper>() {
                    @Override
                    public void onFetched(CombinedConversationWrapper wrapper) {
                        conv.complete(wrapper);
                    }

                    @Override
                    public void onError(String msg) {
                        conv.completeExceptionally(new AssertionError(msg));
                    }
                });
        return MainLooperAwait.await(conv).getConversation().getConversationUser();
    }
}
