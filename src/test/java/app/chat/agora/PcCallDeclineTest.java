/*
 * Checks that declining an incoming call reaches the caller. A stubbed action has seed user 10001
 * call a fresh guest. The test loads that conversation and passes it to
 * PcCallPresenter.declineIncomingCall. It then polls the caller's events on the test backend until
 * a call_decline event shows up. The backend is started inside the test and stopped after it.
 */
package app.chat.agora;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;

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

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class PcCallDeclineTest {
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** Declining a ringing call from the bar (declineIncomingCall) ends it for the caller. */
    @Test
    public void declinedCallEndsForTheCaller() throws Exception {
        server = TestBackend.start();
        OldUser me = TestBackend.signInGuest("pc-call-decline-test");
        ConversationManager.getInstance().switchUser(me);
        ChatMessageManager.getInstance().setUser(me);
        // The stubbed call from 10001 gives the guest a ringing call in conversation
        // c_10001_<guest uid>.
        TestBackend.stub(server, "act", "{\"from\":\"10001\",\"to\":\"" + me.getUid() + "\",\"action\":\"call\"}");

        CompletableFuture<CombinedConversationWrapper> conv = new CompletableFuture<>();
        ConversationManager.getInstance().getConversationById("c_10001_" + me.getUid(), true,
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
        // The decline needs the loaded conversation wrapper, so the test blocks until the fetch
        // answers.
        new PcCallPresenter().declineIncomingCall(MainLooperAwait.await(conv));

        String events = "";
        // Each round runs the main looper, sleeps 10 ms and appends the latest response from
        // 10001's events endpoint. A decline seen in any round is therefore kept. The loop gives
        // up after 300 rounds, about three seconds.
        for (int i = 0; i < 300 && !events.contains("call_decline"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            events += TestBackend.stub(server, "events?uid=10001", null);
        }
        assertTrue(events.contains("call_decline"));
    }
}
