/*
 * Calls ConversationManager.updateLastMessage on a MATCH conversation, with a just-created message
 * whose sender is the signed-in guest. No manager has been switched to that user first. The test
 * runs the main looper until the type becomes NORMAL or time runs out, then checks both the type
 * and that the message became the conversation's latest.
 */
package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.core.im.source.entities.Conversation;
import com.core.im.source.entities.OldConversationMessage;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.TestBackend;
import backend.BackendServer;

/** Runs in a JVM of its own, so ConversationManager has no user set yet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class LastMessageTest {
    private BackendServer server;
    private OldUser me;

    @Before
    public void signIn() throws Exception {
        server = TestBackend.start();
        me = TestBackend.signInGuest("last-message-test");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void myNewerMessageBeforeAnyUserIsSetMakesTheConversationNormal() throws Exception {
        Conversation conv = new Conversation();
        conv.setConvId("c_10001_" + me.getUid());
        conv.setConversationType("MATCH");
        OldConversationMessage mine = new OldConversationMessage();
        mine.setSenderUid(me.getUid());
        // Stamped with the current time so it counts as the newest message the conversation has.
        mine.setCreateAt(System.currentTimeMillis());

        ConversationManager.getInstance().updateLastMessage(conv, mine);
        // Up to 500 rounds of 10 ms. If the type never changes, the assertions below report it.
        for (int i = 0; i < 500 && !"NORMAL".equals(conv.getConversationType()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("NORMAL", conv.getConversationType());
        assertEquals(mine, conv.getLatestMessage());
    }
}
