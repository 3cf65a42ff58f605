package app.follow2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.sayhi.RespListCheckPCGStatus;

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

import app.config.SessionManager;
import app.util.MainLooperAwait;
import app.util.TestBackend;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class FollowListPresenterTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    private static List<RespListCheckPCGStatus> load(Activity activity, boolean myFollowList) throws Exception {
        CompletableFuture<List<RespListCheckPCGStatus>> shown = new CompletableFuture<>();
        FollowListPresenter presenter = new FollowListPresenter();
        presenter.attach(activity, new FollowView() {
            @Override
            public void showStatuses(List<RespListCheckPCGStatus> data) {
                shown.complete(new ArrayList<>(data));
            }

            @Override
            public void showEmpty(boolean isRefresh) {
                shown.complete(new ArrayList<>());
            }
        }, myFollowList);
        presenter.onCreate();
        try {
            return MainLooperAwait.await(shown);
        } finally {
            presenter.onDestroy();
        }
    }

    @Test
    public void followersListShowsWhoFollowsMeAndFollowingBackFillsMyFollowList() throws Exception {
        OldUser me = TestBackend.signInGuest("follow-list-test");
        SessionManager.getInstance().refreshUser();
        TestBackend.stub(server, "act", "{\"from\":\"10001\",\"to\":\"" + me.getUid() + "\",\"action\":\"follow\"}");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, load(activity, true).size());
        List<RespListCheckPCGStatus> followers = load(activity, false);
        assertEquals(1, followers.size());
        assertEquals(10001L, followers.get(0).getId());
        assertEquals(false, followers.get(0).isMyFollow());

        new FollowListPresenter().followPcg(10001L, "0");
        for (int i = 0; i < 200 && load(activity, true).isEmpty(); i++) Thread.sleep(10);
        assertEquals(10001L, load(activity, true).get(0).getId());
        assertEquals(true, load(activity, false).get(0).isMyFollow());
    }
}
