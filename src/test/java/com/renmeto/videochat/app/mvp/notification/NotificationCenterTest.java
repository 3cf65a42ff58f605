/*
 * Runs the notification center end to end against a new test backend for each test. signIn signs a
 * guest in, gives that user to the conversation, chat-message and IM managers, and waits for the
 * IM connection login to succeed. The test then has the backend deliver team messages from uid 1
 * through the stub act endpoint and fetches their conversation. It opens
 * NotificationCenterActivity with the intent Navigator builds and reads the row titles out of the
 * RecyclerView. A third message, sent while the center is open, must appear as the list's third
 * row.
 */
package com.renmeto.videochat.app.mvp.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.lite.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.callback.FetchCallback;
import app.chat3.ChatMessageManager;
import app.chat3.ConversationManager;
import app.config.ImMessageManager;
import app.util.MainLooperAwait;
import app.util.Navigator;
import app.util.TestBackend;
import backend.BackendServer;
import connection.ConnectionHelper;
import messaging.ImLoginCallback;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class NotificationCenterTest {
    private BackendServer server;
    private OldUser me;

    @Before
    public void signIn() throws Exception {
        server = TestBackend.start();
        me = TestBackend.signInGuest("notification-center-test");
        // The managers get the user before the IM connection logs in. onError becomes an
        // AssertionError, so a failed IM login stops the test in setup.
        ConversationManager.getInstance().switchUser(me);
        ChatMessageManager.getInstance().setUser(me);
        ImMessageManager.getInstance().onUserLogin(me);
        CompletableFuture<Boolean> imLogin = new CompletableFuture<>();
        ConnectionHelper.getInstance().onLogin(me, new ImLoginCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                imLogin.complete(result);
            }

            @Override
            public void onError(String message) {
                imLogin.completeExceptionally(new AssertionError(message));
            }
        });
        MainLooperAwait.await(imLogin);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void teamMessagesShowInTheNotificationCenterOldestFirstAndLiveOnesJoinAtTheEnd() throws Exception {
        // Two team messages are sent, oldest first. Only the second one's conversation id is kept,
        // because the test expects both messages in the same team conversation.
        team(66, "{\"title\":\"Safety tips\",\"body\":\"Read our safety guide\"}");
        String convId = team(55, "{\"title\":\"Daily reward\",\"body\":\"Thanks for joining\",\"count\":20,\"report_reward_id\":7}");
        CompletableFuture<CombinedConversationWrapper> team = new CompletableFuture<>();
        // The callback hands the fetched wrapper to a future, and Navigator needs that wrapper
        // below.
        ConversationManager.getInstance().getConversationById(convId, false, new FetchCallback<CombinedConversationWrapper>() {
            @Override
            public void onFetched(CombinedConversationWrapper wrapper) {
                team.complete(wrapper);
            }

            @Override
            public void onError(String msg) {
                team.completeExceptionally(new AssertionError(msg));
            }
        });

        // The chat list's team row opens the notification center with its conversation.
        Activity chatList = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openNotificationCenter(chatList, MainLooperAwait.await(team));
        // Navigator starts the center from chatList, so the intent is taken from chatList's shadow
        // and used to build the real activity.
        Intent opened = shadowOf(chatList).getNextStartedActivity();
        NotificationCenterActivity center = Robolectric.buildActivity(NotificationCenterActivity.class, opened).setup().get();
        RecyclerView list = center.findViewById(R.id.recycle_notification_center);
        List<String> titles = new ArrayList<>();
        // Polls up to 500 times, with about five seconds of sleep in all, until at least two
        // titled rows are laid out. titles is cleared on each pass, so it holds only the latest
        // layout; rows without a tv_title are skipped.
        for (int i = 0; i < 500 && titles.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            titles.clear();
            for (int row = 0; row < list.getChildCount(); row++) {
                View title = list.getChildAt(row).findViewById(R.id.tv_title);
                if (title != null) titles.add(((TextView) title).getText().toString());
            }
        }

        // The message sent first must be the first row.
        assertEquals(List.of("Safety tips", "Daily reward"), titles);

        // A team message that arrives while the center is open joins the end of its list.
        team(66, "{\"title\":\"Live notice\",\"body\":\"Arrived live\"}");
        // Waits on the adapter's count rather than on laid-out children, because the third row may
        // lie below the visible area. scrollToPosition then brings that row into view, so
        // findViewHolderForAdapterPosition returns a holder.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        View live = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Live notice", ((TextView) live.findViewById(R.id.tv_title)).getText().toString());
    }

    /** The official account (uid 1) sends the guest a team message; returns its conversation's id. */
    private String team(int type, String parameter) throws Exception {
        // The act body names sender 1, the guest's uid as recipient, and the type; the parameter
        // JSON is spliced in unquoted, so it must itself be valid JSON. The conversation id is
        // read from data.events[0].data in the stub's reply, and any other shape throws here.
        String act = "{\"from\":\"1\",\"to\":\"" + me.getUid() + "\",\"action\":\"team\",\"type\":" + type
                + ",\"text\":\"team\",\"parameter\":" + parameter + "}";
        return JsonParser.parseString(TestBackend.stub(server, "act", act)).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("events").get(0).getAsJsonObject().getAsJsonObject("data")
                .get("conv_id").getAsString();
    }
}
