package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;

import com.google.gson.JsonParser;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.callback.FetchCallback;
import app.config.ImMessageManager;
import app.util.TestBackend;
import connection.ConnectionHelper;
import messaging.ImLoginCallback;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class UnreadCountTest {
    private BackendServer server;
    private OldUser me;

    @Before
    public void signIn() throws Exception {
        server = TestBackend.start();
        me = TestBackend.signInGuest("unread-count-test");
        ConversationManager.getInstance().switchUser(me);
        ChatMessageManager.getInstance().setUser(me);
        // Messages come as the program gets them: the backend hands them to the IM stand-in.
        ImMessageManager.getInstance().onUserLogin(me);
        UnreadCountTest.<Boolean>await(f -> ConnectionHelper.getInstance().onLogin(me, new ImLoginCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                f.complete(result);
            }

            @Override
            public void onError(String message) {
                f.completeExceptionally(new AssertionError(message));
            }
        }));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void unreadCountIsWhatArrivedSinceTheChatWasLastOpened() throws Exception {
        String sofiaConv = message("10001", "Hi from Sofia");
        CombinedConversationWrapper chat = conversation(sofiaConv);
        for (String text : new String[]{"one", "two", "three"}) {
            message("10001", text);
        }
        assertEquals(4, unreadOnceSettled(sofiaConv, 4));

        // The chat screen gets the conversation through its intent, a copy of the listed one.
        Parcel parcel = Parcel.obtain();
        conversation(sofiaConv).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ConversationManager.getInstance().deleteConversation(CombinedConversationWrapper.CREATOR.createFromParcel(parcel));
        assertEquals(0, unreadOnceSettled(sofiaConv, 0));

        for (String text : new String[]{"four", "five"}) {
            message("10001", text);
        }
        assertEquals(2, unreadOnceSettled(sofiaConv, 2));
        assertEquals(chat.getConversation().getConvId(), conversation(sofiaConv).getConversation().getConvId());
    }

    /** The listed conversation's unread count a second after it reaches the expected one (or five seconds pass). */
    private int unreadOnceSettled(String convId, int expected) throws Exception {
        int unread = -1;
        for (int i = 0; i < 50 && unread != expected; i++) {
            Thread.sleep(100);
            unread = conversation(convId).getUnreadCount();
        }
        // and stays there once everything delivered has been handled
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            unread = conversation(convId).getUnreadCount();
        }
        return unread;
    }

    private CombinedConversationWrapper conversation(String convId) throws Exception {
        return await(f -> ConversationManager.getInstance().getConversationById(convId, false, new FetchCallback<CombinedConversationWrapper>() {
            @Override
            public void onFetched(CombinedConversationWrapper wrapper) {
                f.complete(wrapper);
            }

            @Override
            public void onError(String msg) {
                f.completeExceptionally(new AssertionError(msg));
            }
        }));
    }

    /** A seed user writes to the guest; returns their conversation's id. */
    private String message(String from, String text) throws Exception {
        String act = "{\"from\":\"" + from + "\",\"to\":\"" + me.getUid() + "\",\"action\":\"message\",\"text\":\"" + text + "\"}";
        return JsonParser.parseString(TestBackend.stub(server, "act", act)).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("events").get(0).getAsJsonObject().getAsJsonObject("data")
                .get("conv_id").getAsString();
    }

    /** Starts the work, then lets the main looper run until it answers. */
    private static <T> T await(java.util.function.Consumer<CompletableFuture<T>> work) throws Exception {
        CompletableFuture<T> f = new CompletableFuture<>();
        work.accept(f);
        for (int i = 0; i < 500 && !f.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return f.get(0, TimeUnit.SECONDS);
    }
}
