/*
 * Each test gets its own local backend and signed-in guest. A bare Activity opens the chats:
 * Navigator.openChat records an intent on it, and that intent starts ChatRenmetoMessageActivity on
 * seed user 10001's chat. A second intent, for user 10002, is delivered through pause, newIntent
 * and resume, and must switch the title to the other user. The conversation helper makes each chat
 * by having the stub post a message, then fetches the chat by its id.
 */
package com.renmeto.videochat.app.mvp.chat;

import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.signIn;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.lite.R;

import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.callback.FetchCallback;
import app.chat3.ConversationManager;
import app.util.MainLooperAwait;
import app.util.Navigator;
import app.util.TestBackend;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class ChatNewIntentTest {
    private BackendServer server;
    private OldUser me;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        me = signIn("chat-new-intent-test");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aNewIntentForAnotherConversationShowsThatChat() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openChat(list, conversation("10001"));
        // The chat activity is built with the intent Navigator recorded on the bare activity, so
        // it starts exactly as openChat asked.
        ActivityController<ChatRenmetoMessageActivity> chat = Robolectric.buildActivity(ChatRenmetoMessageActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        waitFor(() -> "Sofia".equals(title(chat.get())));

        Navigator.openChat(list, conversation("10002"));
        Intent mia = shadowOf(list).getNextStartedActivity();
        // The activity is paused before newIntent and resumed after, the order in which a running
        // activity receives a new intent.
        chat.pause().newIntent(mia).resume();
        waitFor(() -> "Mia".equals(title(chat.get())));
        assertEquals("Mia", title(chat.get()));
    }

    private static String title(Activity chat) {
        TextView name = chat.findViewById(R.id.tv_chat_message_title_name);
        // Returns null when the title view is missing or hidden, so the waits keep polling until
        // the title is both present and visible.
        return name == null || !name.isShown() ? null : name.getText().toString();
    }

    /** A seed user writes to the guest; returns their conversation. */
    private CombinedConversationWrapper conversation(String from) throws Exception {
        // The conversation id is read from the stub's answer at data.events[0].data.conv_id.
        String convId = JsonParser.parseString(TestBackend.stub(server, "act", "{\"from\":\"" + from + "\",\"to\":\"" + me.getUid()
                + "\",\"action\":\"message\",\"text\":\"hi\"}")).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonArray("events").get(0).getAsJsonObject().getAsJsonObject("data").get("conv_id").getAsString();
        CompletableFuture<CombinedConversationWrapper> found = new CompletableFuture<>();
        ConversationManager.getInstance().getConversationById(convId, true, new FetchCallback<CombinedConversationWrapper>() {
            @Override
            public void onFetched(CombinedConversationWrapper wrapper) {
                found.complete(wrapper);
            }

            @Override
            public void onError(String msg) {
                found.completeExceptionally(new AssertionError(msg));
            }
        });
        return MainLooperAwait.await(found);
    }
}
