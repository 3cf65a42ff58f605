package app.userinfo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.FacebookLoginV2Request;

import java.net.URL;
import java.util.concurrent.CompletableFuture;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config.SessionManager;
import app.util.ApiClient2;
import app.util.MainLooperAwait;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class UserInfoPresenterTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        String url = System.getProperty("videochat.api.url");
        server = BackendServer.start(url == null ? 0 : new URL(url).getPort());
        System.setProperty("videochat.api.url", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void meTabShowsTheSignedInUserFromTheBackend() throws Exception {
        FacebookLoginV2Request login = new FacebookLoginV2Request();
        login.setDeviceId("me-tab-test");
        OldUser me = ApiClient2.getApiService().guestLogin(login).execute().body().getData().getCurrentUser();
        SessionManager.getInstance().saveSession(me.getToken(), me.getUid());
        SessionManager.getInstance().refreshUser();

        CompletableFuture<OldUser> shown = new CompletableFuture<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UserInfoPresenter(activity, new UserInfoView() {
            @Override
            public void showUserInfo(OldUser user) {
                shown.complete(user);
            }

            @Override
            public void setOnlineVisible(boolean hide) {
            }

            @Override
            public void onFollowCountChanged(int followingCount, int followerCount) {
            }

            @Override
            public void setFollowVisible(boolean visible) {
            }
        }).refreshUserInfo2();
        OldUser user = MainLooperAwait.await(shown);
        assertEquals(me.getUid(), user.getUid());
        assertEquals(me.getFirstName(), user.getFirstName());
    }
}
