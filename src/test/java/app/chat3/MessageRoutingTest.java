/*
 * Robolectric tests of how incoming messages reach open chats. Seed users message a fresh guest
 * through the backend to create conversations. listen loads a conversation and records the body of
 * each general message its listener receives. Test messages are built by incoming and passed
 * straight to the IM message handler. until and await run the main looper for up to about five
 * seconds. The second test delivers the same message before and after its conversation exists on
 * the server.
 */
package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.core.im.source.entities.OldConversationMessage;
import com.google.gson.JsonParser;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.callback.FetchCallback;
import app.config.ImMessageManager;
import app.im2.MessageDispatcher;
import app.im2.NoOpMessageEventListener;
import app.util.TestBackend;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class MessageRoutingTest {
    private BackendServer server;
    private OldUser me;

    @Before
    public void signIn() throws Exception {
        server = TestBackend.start();
        me = TestBackend.signInGuest("message-routing-test");
        ConversationManager.getInstance().switchUser(me);
        ChatMessageManager.getInstance().setUser(me);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void eachOpenChatHearsOnlyItsOwnConversation() throws Exception {
        String sofiaConv = message("10001", "Hi from Sofia");
        String miaConv = message("10002", "Hello, Mia here");
        List<String> inSofiaChat = new CopyOnWriteArrayList<>();
        List<String> inMiaChat = new CopyOnWriteArrayList<>();
        // Each chat gets its own list, so a message routed to the wrong conversation would show up
        // in the other list.
        listen(sofiaConv, inSofiaChat);
        listen(miaConv, inMiaChat);

        ImMessageManager.getInstance().getMessageHandler().handleIncomingMessage(incoming(sofiaConv, 10001, "Sofia again"), true);
        ImMessageManager.getInstance().getMessageHandler().handleIncomingMessage(incoming(miaConv, 10002, "Mia again"), true);
        // until does not fail on timeout; if a list stays empty, the equality checks below fail
        // instead.
        until(() -> !inSofiaChat.isEmpty() && !inMiaChat.isEmpty());

        // A single-element list rules out a missing message, a duplicate and a message meant for
        // the other chat.
        assertEquals(List.of("Sofia again"), inSofiaChat);
        assertEquals(List.of("Mia again"), inMiaChat);
    }

    @Test
    public void aMessageWhoseChatCouldNotBeLoadedIsHeardWhenDeliveredAgain() throws Exception {
        // The message arrives before its conversation can be loaded from the server.
        String convId = "c_" + Math.min(10003L, me.getUid()) + "_" + Math.max(10003L, me.getUid());
        OldConversationMessage early = incoming(convId, 10003, "Are you there?");
        ImMessageManager.getInstance().getMessageHandler().handleIncomingMessage(early, true);
        // Polls until the message's id has left MessageDispatcher.recentMessageIds. The redelivery
        // below depends on that id no longer being held in the set.
        until(() -> !MessageDispatcher.recentMessageIds.contains(early.getMessageId()));

        // The seed message creates the conversation on the server, and its id must equal the one
        // built above.
        assertEquals(convId, message("10003", "Hi, it is Elena"));
        List<String> heard = new CopyOnWriteArrayList<>();
        listen(convId, heard);
        // The same object, with the same message id, is delivered again, this time with a listener
        // in place.
        ImMessageManager.getInstance().getMessageHandler().handleIncomingMessage(early, true);
        until(() -> !heard.isEmpty());

        assertEquals(List.of("Are you there?"), heard);
    }

    /**
     * Blocks until the conversation is fetched, then adds a listener that records each general
     * message's body. Only onGeneralMessage is overridden, so other events fall through to the
     * no-op base class.
     */
    private void listen(String convId, List<String> heard) throws Exception {
        CombinedConversationWrapper chat = await(f -> ConversationManager.getInstance().getConversationById(convId, false, new FetchCallback<CombinedConversationWrapper>() {
            @Override
            public void onFetched(CombinedConversationWrapper wrapper) {
                f.complete(wrapper);
            }

            @Override
            public void onError(String msg) {
                f.completeExceptionally(new AssertionError(msg));
            }
        }));
        ChatMessageManager.getInstance().addListener(chat, new NoOpMessageEventListener() {
            @Override
            public void onGeneralMessage(OldConversationMessage message, CombinedConversationWrapper conversation) {
                heard.add(message.getBody());
            }
        });
    }

    /**
     * Builds a type 1 message whose id and key are both "m-" plus the text. For example, "Sofia
     * again" gives m-Sofia again, so equal texts give equal ids. The time is now, and the current
     * user is the guest.
     */
    private OldConversationMessage incoming(String convId, long from, String text) {
        OldConversationMessage m = new OldConversationMessage();
        m.setConvId(convId);
        m.setMsgType(1);
        m.setMessageId("m-" + text);
        m.setKey("m-" + text);
        m.setSenderUid(from);
        m.setBody(text);
        m.setCreateAt(System.currentTimeMillis());
        m.setCurrentUserId(me.getUid());
        return m;
    }

    /** A seed user writes to the guest; returns their conversation's id. */
    private String message(String from, String text) throws Exception {
        String act = "{\"from\":\"" + from + "\",\"to\":\"" + me.getUid() + "\",\"action\":\"message\",\"text\":\"" + text + "\"}";
        return JsonParser.parseString(TestBackend.stub(server, "act", act)).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("events").get(0).getAsJsonObject().getAsJsonObject("data")
                .get("conv_id").getAsString();
    }

    /** Lets the main looper run until the condition holds (or five seconds pass). */
    private static void until(java.util.function.BooleanSupplier done) throws Exception {
        // At most 500 rounds of running queued main-looper tasks and sleeping 10 ms. It returns
        // quietly when time runs out.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Starts the work, then lets the main looper run until it answers. */
    private static <T> T await(java.util.function.Consumer<CompletableFuture<T>> work) throws Exception {
        CompletableFuture<T> f = new CompletableFuture<>();
        work.accept(f);
        // Waits at most about five seconds. The zero-timeout get then throws TimeoutException if
        // no answer came, or ExecutionException if the callback failed the future.
        for (int i = 0; i < 500 && !f.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return f.get(0, TimeUnit.SECONDS);
    }
}
