package app.config;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.service.AppFirebaseMessagingService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import app.util.TestBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class IncomingCallTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** Another user places a call: the IM command the backend sends is offered to the call screens once. */
    @Test
    public void placedCallIsOfferedOnceWithItsChannel() throws Exception {
        JsonObject command = act("{\"from\":\"10001\",\"to\":\"10002\",\"action\":\"call\"}");
        List<String> offered = new ArrayList<>();
        AppFirebaseMessagingService.PushListener listener = (uid, convId, key, channel, acceptPath) ->
                offered.add(uid + " " + convId + " " + key.startsWith("mk_") + " " + channel + " " + acceptPath);
        VideoCallPushManager.registerPushListener(listener);
        try {
            String text = command.get("text").getAsString();
            ImMessageManager.getInstance().getListenerRegistry().dispatchCommand(text, "tencent");
            ImMessageManager.getInstance().getListenerRegistry().dispatchCommand(text, "tencent");
        } finally {
            VideoCallPushManager.unregisterPushListener(listener);
        }
        assertEquals(1, offered.size());
        String channel = offered.get(0).split(" ")[3];
        assertEquals("10001 c_10001_10002 true " + channel + " Conversation/VideoChat/begin?room_id=" + channel, offered.get(0));
    }

    /** An invite older than pc_waiting_duration (30 s) is not offered. */
    @Test
    public void staleInviteIsDropped() throws Exception {
        JsonObject command = act("{\"from\":\"10003\",\"to\":\"10002\",\"action\":\"call\"}");
        String text = command.get("text").getAsString().replaceAll("sent_time\\\\\":\\d+", "sent_time\\\\\":" + (System.currentTimeMillis() - 31000));
        List<Long> offered = new ArrayList<>();
        AppFirebaseMessagingService.PushListener listener = (uid, convId, key, channel, acceptPath) -> offered.add(uid);
        VideoCallPushManager.registerPushListener(listener);
        try {
            ImMessageManager.getInstance().getListenerRegistry().dispatchCommand(text, "tencent");
        } finally {
            VideoCallPushManager.unregisterPushListener(listener);
        }
        assertEquals(0, offered.size());
    }

    private static JsonObject act(String body) throws Exception {
        JsonObject answer = JsonParser.parseString(TestBackend.stub(server, "act", body)).getAsJsonObject();
        return answer.getAsJsonObject("data").getAsJsonArray("events").get(0).getAsJsonObject();
    }
}
