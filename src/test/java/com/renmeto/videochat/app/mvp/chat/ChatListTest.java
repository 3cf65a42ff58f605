/*
 * Seeds two events through the backend's act stub: a team message and a chat from seed user 10001.
 * It then sets that chat's conversation type to NORMAL and hands it back to ConversationManager.
 * Next it opens MainActivity's chat tab and gathers every shown row name by walking the view tree
 * until Sofia's row appears. The team row must come first and appear only once.
 */
package com.renmeto.videochat.app.mvp.chat;

import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.signIn;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.im.source.entities.Conversation;
import com.google.gson.JsonParser;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.mvp.common.MainActivity;
import com.renmeto.videochat.lite.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.callback.FetchCallback;
import app.chat3.ConversationManager;
import app.util.MainLooperAwait;
import app.util.TestBackend;
import backend.BackendServer;

/** The chat list: the team row is listed once, at the top, even when a chat is newer than its last message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class ChatListTest {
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
    public void theTeamRowStaysOnceAtTheTopWhenAChatIsNewer() throws Exception {
        OldUser me = signIn("chat-list-test");
        // The to field names the signed-in guest, so the event lands in this guest's chat list.
        TestBackend.stub(server, "act", "{\"from\":\"1\",\"to\":\"" + me.getUid() + "\",\"action\":\"team\",\"type\":65,"
                + "\"text\":\"Team hello\",\"parameter\":{\"title\":\"Welcome aboard\",\"body\":\"Thanks\"}}");
        // The stub's JSON answer holds the new conversation id at data.events[0].data.conv_id,
        // which the fetch below needs.
        String convId = JsonParser.parseString(TestBackend.stub(server, "act", "{\"from\":\"10001\",\"to\":\"" + me.getUid()
                + "\",\"action\":\"message\",\"text\":\"ola\"}")).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonArray("events").get(0).getAsJsonObject().getAsJsonObject("data").get("conv_id").getAsString();
        // the first reply makes Sofia's chat a normal one, as the chat screen does
        CompletableFuture<CombinedConversationWrapper> sofia = new CompletableFuture<>();
        ConversationManager.getInstance().getConversationById(convId, true, new FetchCallback<CombinedConversationWrapper>() {
            @Override
            public void onFetched(CombinedConversationWrapper wrapper) {
                sofia.complete(wrapper);
            }

            @Override
            public void onError(String msg) {
                sofia.completeExceptionally(new AssertionError(msg));
            }
        });
        // The fetched conversation is changed in place and then passed to fetchConversation with
        // no callback.
        Conversation chat = MainLooperAwait.await(sofia).getConversation();
        chat.setConversationType("NORMAL");
        ConversationManager.getInstance().fetchConversation(chat, null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(3); // the Chat tab
        List<String> rows = new ArrayList<>();
        // rows is cleared on each poll so only the latest walk counts. The wait ends once Sofia's
        // row is shown, and the team row's place is checked after that.
        waitFor(() -> {
            rows.clear();
            rowNames(main.getWindow().getDecorView(), rows);
            return rows.contains("Sofia");
        });
        assertEquals("Video Chat Team", rows.get(0));
        assertEquals(1, rows.stream().filter("Video Chat Team"::equals).count());
    }

    /**
     * Depth-first walk of the view tree. It keeps the text of each shown row-name view in the
     * order the walk meets them.
     */
    private static void rowNames(View v, List<String> names) {
        if (v.getId() == R.id.tv_chat_msg_name && v.isShown()) names.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) rowNames(((ViewGroup) v).getChildAt(i), names);
        }
    }
}
