/*
 * Drives the chat screens against a local test backend with a signed-in guest, in three cases. In
 * the first, a picture message pushed from the server is found in the opened chat and tapped,
 * which opens the image viewer; its report flag is then saved and fetched again. In the second, a
 * paid picture dialog unlocks once a coin purchase event is posted. In the third, a fast, short
 * downward drag closes the image viewer. signIn starts a fresh backend, points the conversation
 * and message managers at the guest and completes the session login before each case, and stop
 * shuts that backend down afterwards. Callback-based manager calls are bridged into
 * CompletableFutures and waited on through MainLooperAwait.await.
 */
package com.renmeto.videochat.app.mvp.chatmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.Media;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.user.User;
import com.renmeto.videochat.app.mvp.chat.ChatRenmetoMessageActivity;
import com.renmeto.videochat.app.mvp.chatmessage.dialog.ChatPaidPicVideoDialog;
import com.renmeto.videochat.app.view.imageviewer.ImageViewerActivity;
import com.renmeto.videochat.lite.R;
import com.core.im.source.entities.OldConversationMessage;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.callback.FetchCallback;
import app.callback.FinishCallback;
import app.chat3.ChatMessageManager;
import app.chat3.ConversationManager;
import app.service.UserService;
import app.config.SessionManager;
import app.util.MainLooperAwait;
import app.util.Navigator;
import app.util.TestBackend;
import backend.BackendServer;
import event.BuyProductEvent;
import payment.googleplay.ResultCallback;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class PictureMessageTest {
    /**
     * Backend started fresh for each case in signIn and stopped in stop; its baseUrl builds the
     * picture URL that the assertions compare against.
     */
    private BackendServer server;
    /**
     * Guest signed in for the current case; its uid addresses the stubbed event, and both managers
     * are switched to it.
     */
    private OldUser me;

    @Before
    public void signIn() throws Exception {
        server = TestBackend.start();
        me = TestBackend.signInGuest("picture-message-test");
        // Both managers are pointed at the guest before login, so the conversation and message
        // lookups below run for this user.
        ConversationManager.getInstance().switchUser(me);
        ChatMessageManager.getInstance().setUser(me);
        // as the login screen signs the guest in: IM, app config
        CompletableFuture<Boolean> login = new CompletableFuture<>();
        SessionManager.getInstance().login(me, false, new FinishCallback<Boolean>() {
            @Override
            public void onFinished(Boolean result) {
                login.complete(result);
            }

            @Override
            public void onError(String message) {
                // The error becomes an AssertionError carrying the server's message, so a failed
                // login reads as a failure rather than a result.
                login.completeExceptionally(new AssertionError(message));
            }
        });
        // Setup blocks here until a login callback fires, so no case starts before the session
        // call has finished.
        MainLooperAwait.await(login);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void tappingAPictureMessageOpensTheImageViewerOnItAndAReportOnItStays() throws Exception {
        String url = server.baseUrl() + "files/gift/950.png";
        // Event stubbed on the backend's act endpoint: a picture action from uid 10001 to the
        // guest, carrying url.
        String act = "{\"from\":\"10001\",\"to\":\"" + me.getUid() + "\",\"action\":\"picture\",\"url\":\"" + url + "\"}";
        // The stub's reply is read as data.events[0].data.conv_id; a change to that reply shape
        // fails here with a null or cast error before any screen opens.
        String convId = JsonParser.parseString(TestBackend.stub(server, "act", act)).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("events").get(0).getAsJsonObject().getAsJsonObject("data")
                .get("conv_id").getAsString();
        CompletableFuture<CombinedConversationWrapper> sofia = new CompletableFuture<>();
        // The future is awaited at three later points, and once completed it returns the same
        // wrapper each time, so this lookup runs only once.
        ConversationManager.getInstance().getConversationById(convId, false, new FetchCallback<CombinedConversationWrapper>() {
            @Override
            public void onFetched(CombinedConversationWrapper wrapper) {
                sofia.complete(wrapper);
            }

            @Override
            public void onError(String msg) {
                sofia.completeExceptionally(new AssertionError(msg));
            }
        });

        // The chat list's row opens the chat with its conversation.
        Activity chatList = Robolectric.buildActivity(Activity.class).setup().get();
        // Navigator only records a start intent on the plain list activity; the chat activity is
        // then built from that recorded intent by hand.
        Navigator.openChat(chatList, MainLooperAwait.await(sofia));
        ChatRenmetoMessageActivity chat = Robolectric.buildActivity(ChatRenmetoMessageActivity.class,
                shadowOf(chatList).getNextStartedActivity()).setup().get();
        RecyclerView messages = chat.findViewById(R.id.recycle_chat_messages);
        View picture = null;
        // Polls up to 200 rounds, each running 50 ms of main-looper time and sleeping 10 ms of
        // real time for background loading: at most 10 s of looper time and about 2 s of real
        // wait, until some row shows its media layout.
        for (int i = 0; i < 200 && picture == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            for (int row = 0; row < messages.getChildCount(); row++) {
                View media = messages.getChildAt(row).findViewById(R.id.fl_media_layout);
                // The inner sweep does not stop at a match, so the last visible media row in a
                // sweep wins.
                if (media != null && media.getVisibility() == View.VISIBLE) picture = media.findViewById(R.id.fl_media_view);
            }
        }
        assertNotNull("the picture row shows", picture);

        picture.performClick();
        // Idling runs the click's posted work, so the viewer's start intent is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent viewer = shadowOf(chat).getNextStartedActivity();
        assertNotNull("a screen opens", viewer);
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the URL under the extra key url, the same string that the event carried.
        assertEquals(url, viewer.getStringExtra("url"));

        // Reported from the chat (its report dialog saves the flag), the picture stays reported
        // when the chat fetches its history again, as on reopening.
        OldConversationMessage reported = fetch(MainLooperAwait.await(sofia)).get(0);
        reported.setReport(true);
        CompletableFuture<OldConversationMessage> saved = new CompletableFuture<>();
        // The saved copy returned by the callback is only waited on; the check below reads a
        // separate fetch, so it sees what was stored, not the object in memory.
        ChatMessageManager.getInstance().saveMessage(reported, true, new FinishCallback<OldConversationMessage>() {
            @Override
            public void onFinished(OldConversationMessage message) {
                saved.complete(message);
            }

            @Override
            public void onError(String message) {
                saved.completeExceptionally(new AssertionError(message));
            }
        });
        MainLooperAwait.await(saved);
        OldConversationMessage fetched = fetch(MainLooperAwait.await(sofia)).get(0);
        // A matching message id shows that the refetched row is the one that was flagged.
        assertEquals(reported.getMessageId(), fetched.getMessageId());
        assertTrue("still reported", fetched.isReport());
    }

    /** A private picture whose reveal sent the user to recharge opens once the recharge succeeds. */
    @Test
    public void aPrivatePictureUnlocksWhenTheRechargeSucceeds() throws Exception {
        CompletableFuture<User> sofia = new CompletableFuture<>();
        // Looks up uid 10001 through UserService; the user found is what the paid dialog is
        // configured with.
        UserService.getInstance().getUser(10001, new ResultCallback<User>() {
            @Override
            public void onResult(User user) {
                sofia.complete(user);
            }

            @Override
            public void onError(Throwable error) {
                sofia.completeExceptionally(error);
            }
        });
        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CompletableFuture<Media> unlocked = new CompletableFuture<>();
        // Configures the dialog with sid s10001a, a false flag, empty strings and the looked-up
        // user. The lambda is the unlock callback: it completes the future with the unlocked Media
        // and returns Unit.INSTANCE because it implements a Kotlin function type.
        new ChatPaidPicVideoDialog().configure("s10001a", false, "", MainLooperAwait.await(sofia), "Sofia", "", media -> {
            unlocked.complete(media);
            return Unit.INSTANCE;
        }).showDialog(chat.getSupportFragmentManager());
        // Idling commits the fragment transaction, so the dialog is attached before the purchase
        // event is posted.
        shadowOf(Looper.getMainLooper()).idle();

        // the store reports the bought coins
        EventBus.getDefault().post(new BuyProductEvent("coins"));
        // Completes only when the dialog's unlock callback fires.
        Media media = MainLooperAwait.await(unlocked);
        assertNotNull("the picture is unlocked", media);
        // The unlocked media keeps the sid given to configure.
        assertEquals("s10001a", media.getSid());
    }

    /** A quick flick down over a short way closes the image viewer, as a long drag does. */
    @Test
    public void aQuickShortFlickDownClosesTheImageViewer() {
        // Opens the viewer on the backend picture, with a 100 by 100 source rect at the origin.
        Intent open = ImageViewerActivity.Companion.newIntent(RuntimeEnvironment.getApplication(),
                server.baseUrl() + "files/gift/950.png", new Rect(0, 0, 100, 100));
        Activity viewer = Robolectric.buildActivity(ImageViewerActivity.class, open).setup().get();
        // Two seconds of looper time let the viewer finish its opening work before the gesture
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View photo = viewer.findViewById(R.id.photo_view);
        int[] at = new int[2];
        photo.getLocationInWindow(at);
        // The gesture starts at the centre of the photo view in window coordinates.
        float x = at[0] + photo.getWidth() / 2f;
        float y = at[1] + photo.getHeight() / 2f;
        // an eighth of the height, at twice the speed that counts as a fling
        float way = photo.getHeight() / 8f;
        // Worked example: with a minimum fling velocity of 50 px/s and an 800 px tall view, way is
        // 100 px, speed is 50 × 8 × 2 = 800 px/s, and took below is 100 × 1000 / 800 = 125 ms.
        float speed = ViewConfiguration.get(viewer).getScaledMinimumFlingVelocity() * 8 * 2;
        long t = SystemClock.uptimeMillis();
        // Gesture duration in milliseconds, so that covering way takes the time that speed
        // implies; the cast truncates toward zero.
        long took = (long) (way * 1000 / speed);
        viewer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Eight evenly spaced moves, each advancing time by took/8 and y by way/8, give a steady
        // downward motion from which a velocity can be measured.
        for (int i = 1; i <= 8; i++) {
            viewer.dispatchTouchEvent(MotionEvent.obtain(t, t + took * i / 8, MotionEvent.ACTION_MOVE, x, y + way * i / 8, 0));
        }
        // UP lands at the final point and time of the last move.
        viewer.dispatchTouchEvent(MotionEvent.obtain(t, t + took, MotionEvent.ACTION_UP, x, y + way, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // isFinishing turns true once the activity has called finish.
        assertTrue("the viewer closes", viewer.isFinishing());
    }

    /**
     * Fetches up to 200 messages of the conversation through ChatMessageManager, passing null and
     * true through unchanged, and blocks until the callback fires; callers take element 0, so an
     * empty page fails them with an index error.
     */
    private List<OldConversationMessage> fetch(CombinedConversationWrapper conversation) throws Exception {
        CompletableFuture<List<OldConversationMessage>> page = new CompletableFuture<>();
        ChatMessageManager.getInstance().fetchMessages(conversation, null, true, 200, new FetchCallback<List<OldConversationMessage>>() {
            @Override
            public void onFetched(List<OldConversationMessage> messages) {
                page.complete(messages);
            }

            @Override
            public void onError(String msg) {
                page.completeExceptionally(new AssertionError(msg));
            }
        });
        return MainLooperAwait.await(page);
    }
}
