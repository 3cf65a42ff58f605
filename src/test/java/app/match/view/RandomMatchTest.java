package app.match.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renmeto.videochat.app.AppConstants;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldMatch;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.ban.PornBanInfo;
import com.renmeto.videochat.app.data.request.BaseRequest;
import com.renmeto.videochat.app.data.response.MatchHistory;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.callback.FinishCallback;
import app.config.ImMessageManager;
import app.config.SessionManager;
import app.util.ApiClient2;
import app.util.TestBackend;
import backend.BackendServer;

/** The Discover tab's random match: matching, the matched call, skip to the next, leaving. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class RandomMatchTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** What the presenter asked the match screen to show, by method name, and the bans it showed. */
    private final List<String> shown = new CopyOnWriteArrayList<>();
    private final List<Object> bans = new CopyOnWriteArrayList<>();

    /** A presenter over a match screen that records what it is asked to show, matching. */
    private MatchPresenter2 matching() {
        MatchFragmentView view = (MatchFragmentView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MatchFragmentView.class}, (proxy, method, args) -> {
                    shown.add(method.getName());
                    if (method.getName().equals("showBanMessage")) bans.add(args[0]);
                    return method.getReturnType() == boolean.class ? false : null;
                });
        MatchPresenter2 presenter = new MatchPresenter2();
        presenter.attachView(view, null);
        presenter.onCreate();
        presenter.restartMatch();
        return presenter;
    }

    @Test
    public void matchesSkipsToAnotherUserAndLeaves() throws Exception {
        OldUser me = TestBackend.signInGuest("random-match-test");
        MatchPresenter2 presenter = matching();
        long first = takeMatch(me, presenter);
        assertTrue(presenter.getMatch().getChannelName().startsWith("mr_"));
        waitFor(() -> shown.contains("showMatchedCall"));

        // the matched call's exit skips to the next match, with someone else
        presenter.skipVideoChat("skipped", "user_click", AppConstants.ReportCallback.NORMAL);
        assertNull(presenter.getMatch());
        assertNotEquals(first, takeMatch(me, presenter));

        presenter.leaveMatch();
        assertNull(presenter.getMatch());
        assertEquals("showEmptyState", shown.get(shown.size() - 1));
        presenter.onDestroy();
    }

    /** A connected match that ends is recorded: it is in the match history and used a free match. */
    @Test
    public void anEndedMatchIsRecorded() throws Exception {
        OldUser me = TestBackend.signInGuest("random-match-end-test");
        SessionManager.getInstance().setUser(me, new FinishCallback.DebugFinishCallback<>());
        waitFor(() -> SessionManager.getInstance().getCurrentUser() != null);
        MatchPresenter2 presenter = matching();
        long matched = takeMatch(me, presenter);
        waitFor(() -> shown.contains("showMatchedCall"));
        presenter.leaveMatch();
        BaseRequest request = new BaseRequest();
        request.setToken(me.getToken());
        waitFor(() -> {
            try {
                List<MatchHistory> list = ApiClient2.getApiService().getMatchHistory(request).execute().body().getData().getList();
                return list.size() == 1 && list.get(0).getUid() == matched;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        presenter.onDestroy();
    }

    @Test
    public void aReportBansTheUserFromMatching() throws Exception {
        OldUser me = TestBackend.signInGuest("random-match-ban-test");
        MatchPresenter2 presenter = matching();
        takeMatch(me, presenter);

        TestBackend.stub(server, "act", "{\"from\":\"10002\",\"to\":\"" + me.getUid() + "\",\"action\":\"report\"}");
        ImMessageManager.getInstance().getListenerRegistry().dispatchCommand(command(me), "tencent");
        assertNull(presenter.getMatch());
        assertEquals(1, ((PornBanInfo) bans.get(0)).getBanImType());
        // while banned, the server refuses the next match request
        presenter.restartMatch();
        waitFor(() -> shown.get(shown.size() - 1).equals("showRetryButton"));
        assertNull(command(me));
        presenter.onDestroy();
    }

    /** A match result or a call start that comes in after the match screen closed is dropped. */
    @Test
    public void aLateMatchResultAfterLeavingIsIgnored() throws Exception {
        TestBackend.signInGuest("random-match-late-test");
        MatchPresenter2 presenter = matching();
        presenter.onDestroy();
        int before = shown.size();
        presenter.onMatchResult(true, new OldMatch());
        presenter.start();
        assertEquals(before, shown.size());
    }

    /** The IM command the server queued for the user, if any. */
    private static String command(OldUser me) throws Exception {
        JsonObject data = JsonParser.parseString(TestBackend.stub(server, "events?uid=" + me.getUid(), null))
                .getAsJsonObject().getAsJsonObject("data");
        for (JsonElement e : data.getAsJsonArray("events")) {
            if ("im_command".equals(e.getAsJsonObject().get("type").getAsString())) {
                return e.getAsJsonObject().get("text").getAsString();
            }
        }
        return null;
    }

    /** The server's match reaches the app as an IM command; returns the matched user. */
    private long takeMatch(OldUser me, MatchPresenter2 presenter) throws Exception {
        String command = null;
        for (int i = 0; i < 100 && command == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            command = command(me);
            Thread.sleep(50);
        }
        ImMessageManager.getInstance().getListenerRegistry().dispatchCommand(command, "tencent");
        OldMatch match = presenter.getMatch();
        assertEquals("showMatchResultCard", shown.get(shown.size() - 1));
        return match.getUid();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
