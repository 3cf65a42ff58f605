package app.chat.agora;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.FacebookLoginV2Request;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.callback.FetchCallback;
import app.chat3.ChatMessageManager;
import app.chat3.ConversationManager;
import app.config.SessionManager;
import app.util.ApiClient2;
import app.util.MainLooperAwait;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class PcCallDeclineTest {
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** Declining a ringing call from the bar (cancelMatch) ends it for the caller. */
    @Test
    public void declinedCallEndsForTheCaller() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("videochat.api.url", server.baseUrl());
        FacebookLoginV2Request login = new FacebookLoginV2Request();
        login.setDeviceId("pc-call-decline-test");
        OldUser me = ApiClient2.getApiService().guestLogin(login).execute().body().getData().getCurrentUser();
        SessionManager.getInstance().saveSession(me.getToken(), me.getUid());
        ConversationManager.getInstance().switchUser(me);
        ChatMessageManager.getInstance().setUser(me);
        stub("act", "{\"from\":\"10001\",\"to\":\"" + me.getUid() + "\",\"action\":\"call\"}");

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
        new PcCallPresenter().cancelMatch(MainLooperAwait.await(conv));

        String events = "";
        for (int i = 0; i < 300 && !events.contains("call_decline"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            events += stub("events?uid=10001", null);
        }
        assertTrue(events.contains("call_decline"));
    }

    private String stub(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "stub/" + path).openConnection();
        if (json != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
