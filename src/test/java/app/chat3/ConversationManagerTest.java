/*
 * Robolectric tests of chat behaviour against a local backend with a fresh guest for each test.
 * The first test has seed user 10001 message the guest, opens that conversation and replies, then
 * checks the reply on 10001's event feed. The second test runs ConvUnLockViewModel repeatedly
 * until the server refuses. The helpers into and await turn callback APIs into a
 * CompletableFuture, then run the main looper until it settles.
 */
package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.core.im.source.entities.OldConversationMessage;
import com.google.gson.JsonParser;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.mvp.chatmessage.dialog.ConvUnLockViewModel;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.callback.FetchCallback;
import app.callback.FinishCallback;
import app.util.Resource;
import app.util.TestBackend;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class ConversationManagerTest {
    private BackendServer server;
    private OldUser me;

    /**
     * Both managers are switched to the new guest before any conversation or message call in a
     * test.
     */
    @Before
    public void signIn() throws Exception {
        server = TestBackend.start();
        me = TestBackend.signInGuest("conversation-manager-test");
        ConversationManager.getInstance().switchUser(me);
        ChatMessageManager.getInstance().setUser(me);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void messageFromAnotherUserOpensItsConversationAndTheReplyReachesThem() throws Exception {
        // Reads data.events[0].data.conv_id from the act stub's JSON answer. That is the
        // conversation the seeded message created.
        String convId = JsonParser.parseString(TestBackend.stub(server, "act", "{\"from\":\"10001\",\"to\":\"" + me.getUid()
                + "\",\"action\":\"message\",\"text\":\"hello\"}")).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonArray("events").get(0).getAsJsonObject().getAsJsonObject("data").get("conv_id").getAsString();

        CombinedConversationWrapper wrapper = await(f -> ConversationManager.getInstance().getConversationById(convId, true, into(f)));
        // The opened conversation's other user must be the sender, 10001.
        assertEquals(10001L, wrapper.getRelationUser().getUid());

        OldConversationMessage sent = await(f -> ChatMessageManager.sendTextMessage(wrapper, "hi Sofia", new FinishCallback<OldConversationMessage>() {
            @Override
            public void onFinished(OldConversationMessage message) {
                f.complete(message);
            }

            @Override
            public void onError(String msg) {
                f.completeExceptionally(new AssertionError(msg));
            }
        }));
        assertEquals(convId, sent.getConvId());
        // Reading 10001's events shows the reply reached the server for the other side, not just
        // the local store.
        assertTrue(TestBackend.stub(server, "events?uid=10001", null).contains("\"text\":\"hi Sofia\""));
    }

    /** The unlock dialog's model: an unlock paid from the balance is a success; with too few coins the server refuses, an error. */
    @Test
    public void unlockingAChatSucceedsAndARefusalIsAnError() throws Exception {
        // a new user's 100 coins pay for three 30-coin unlocks
        for (long talent : new long[]{10001, 10002, 10003}) {
            assertTrue(unlock(talent) instanceof Resource.Success);
        }
        // After three unlocks, 100 - 90 leaves 10 coins, which is under 30, so the fourth unlock
        // must come back as an Error.
        assertTrue(unlock(10004) instanceof Resource.Error);
    }

    /**
     * A new model is made for each call. The observer completes the future on the first state
     * other than Loading, so that state decides the result.
     */
    private static Resource<?> unlock(long uid) throws Exception {
        ConvUnLockViewModel model = new ConvUnLockViewModel();
        return await(f -> {
            model.getState().observeForever(r -> {
                if (!(r instanceof Resource.Loading)) f.complete(r);
            });
            model.unlockConversation(uid, 5);
        });
    }

    /**
     * Adapts a FetchCallback to the future: a fetch completes it, and an error fails it with an
     * AssertionError holding the message.
     */
    private static <T> FetchCallback<T> into(CompletableFuture<T> f) {
        return new FetchCallback<T>() {
            @Override
            public void onFetched(T t) {
                f.complete(t);
            }

            @Override
            public void onError(String msg) {
                f.completeExceptionally(new AssertionError(msg));
            }
        };
    }

    /** Starts the work, then lets the main looper run until it answers. */
    private static <T> T await(java.util.function.Consumer<CompletableFuture<T>> work) throws Exception {
        CompletableFuture<T> f = new CompletableFuture<>();
        work.accept(f);
        // Waits at most 500 rounds of 10 ms. With a zero timeout, get then throws TimeoutException
        // if no answer came. If the work failed, it throws ExecutionException wrapping the
        // AssertionError.
        for (int i = 0; i < 500 && !f.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return f.get(0, TimeUnit.SECONDS);
    }
}
