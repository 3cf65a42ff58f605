/*
 * Drives an incoming video call from accept to its first charge, against a backend started on a
 * free port for this test alone and passed to the app through a system property. The backend's act
 * stub creates a call from user 10001 to the signed-in guest. The test unwraps the nested JSON
 * command to read the conversation id, media key, room id and accept path, fetches the
 * conversation through ConversationManager, and opens the answer screen through Navigator. It then
 * waits for the server balance to drop, and the drop must be exactly 60.
 */
package com.renmeto.videochat.app.mvp.videoanswer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.mvp.store.StoreActivityTest;

import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.callback.FetchCallback;
import app.chat3.ConversationManager;
import app.util.MainLooperAwait;
import app.util.Navigator;
import app.util.TestBackend;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class VideoAnswerConnectTest {
    /**
     * An instance field, unlike the other classes, because the server is started inside the test
     * and stopped after each test.
     */
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** A call accepted from the bar connects: the caller joins the channel and the first minute is charged. */
    @Test
    public void acceptedCallConnectsAndIsCharged() throws Exception {
        // Port 0 lets the operating system pick a free port, so this server cannot clash with one
        // left on a fixed port.
        server = BackendServer.start(0);
        // The property is set before the sign-in and before any other request in this test.
        System.setProperty("videochat.api.url", server.baseUrl());
        OldUser me = StoreActivityTest.signIn("video-answer-connect-test");
        // Read from the server rather than the user object, so the charge is measured against the
        // backend's own balance.
        int before = StoreActivityTest.serverBalance(me);
        // The event's text field holds a JSON string whose data.parameter is itself a JSON string,
        // so the call fields take three parses: events[0].text, then data.parameter, then data.
        JsonObject command = JsonParser.parseString(act("{\"from\":\"10001\",\"to\":\"" + me.getUid() + "\",\"action\":\"call\"}")
                .get("text").getAsString()).getAsJsonObject().getAsJsonObject("data");
        JsonObject call = JsonParser.parseString(command.get("parameter").getAsString()).getAsJsonObject().getAsJsonObject("data");

        // The fetch answers through a callback, so the future bridges it to MainLooperAwait.await
        // below.
        CompletableFuture<CombinedConversationWrapper> conv = new CompletableFuture<>();
        ConversationManager.getInstance().getConversationById(call.get("conv_id").getAsString(), true,
                new FetchCallback<CombinedConversationWrapper>() {
                    @Override
                    public void onFetched(CombinedConversationWrapper wrapper) {
                        conv.complete(wrapper);
                    }

                    @Override
                    public void onError(String msg) {
                        // An error completes the future with an AssertionError that carries the
                        // backend's message, so the await fails with it.
                        conv.completeExceptionally(new AssertionError(msg));
                    }
                });
        CCApplication app = CCApplication.getInstance();
        // Camera and microphone permissions are granted to the application before the answer
        // screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // the ring tone plays as on a device
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // as the Discover tab's call bar opens it on accept
        Navigator.openVideoAnswerProxy(app, MainLooperAwait.await(conv), call.get("media_key").getAsString(),
                call.get("room_id").getAsString(), true, call.get("accept_path").getAsString(), "bar");
        // Robolectric records started intents but does not launch them, so the intent Navigator
        // started is fed into VideoAnswerActivity by hand.
        Intent answer = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(VideoAnswerActivity.class, answer).setup();

        // Waiting for any drop first keeps the exact check from racing the charge; with 500
        // before, for example, 440 is the only passing value.
        StoreActivityTest.waitFor(() -> balance(me) < before);
        assertEquals(before - 60, balance(me));
    }

    /**
     * Turns the checked exception from serverBalance into an AssertionError, so it can be used
     * inside a BooleanSupplier.
     */
    private static int balance(OldUser me) {
        try {
            return StoreActivityTest.serverBalance(me);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The stub's JSON reply is parsed and its first event taken; any other events in the array are
     * ignored.
     */
    private JsonObject act(String body) throws Exception {
        JsonObject answer = JsonParser.parseString(TestBackend.stub(server, "act", body)).getAsJsonObject();
        return answer.getAsJsonObject("data").getAsJsonArray("events").get(0).getAsJsonObject();
    }
}
