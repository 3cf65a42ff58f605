package app.match.view;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldMatchMessage;
import com.renmeto.videochat.app.data.OldUser;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config.AgoraChannelManager;
import app.config.SessionManager;
import app.util.TestBackend;
import backend.BackendServer;
import io.agora.rtc2.RtcEngine;

import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.signIn;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.waitFor;

/**
 * The random match room's texts: the matched user's reach the room's list, the user's own as his own; its camera
 * button switches the RTC engine's camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class MatchRoomTextTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void bothSidesTextsReachTheRoom() throws Exception {
        OldUser me = signIn("match-room-text-test");
        waitFor(() -> SessionManager.getInstance().getCurrentUser() != null);
        // the match screen, recording what it is asked to show and the texts put in the room's list
        List<String> shown = new CopyOnWriteArrayList<>();
        List<String> roomTexts = new CopyOnWriteArrayList<>();
        List<String> myTexts = new CopyOnWriteArrayList<>();
        MatchFragmentView view = (MatchFragmentView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MatchFragmentView.class}, (proxy, method, args) -> {
                    shown.add(method.getName());
                    if (method.getName().equals("showMatchMessage")) roomTexts.add((String) args[0]);
                    if (method.getName().equals("showMessageItem")) myTexts.add(((OldMatchMessage) args[0]).getBody());
                    return method.getReturnType() == boolean.class ? false : null;
                });
        MatchPresenter2 presenter = new MatchPresenter2();
        presenter.attachView(view, null);
        presenter.onCreate();
        presenter.restartMatch();
        waitFor(() -> shown.contains("showMatchedCall"));

        TestBackend.stub(server, "act", "{\"from\":\"" + presenter.getMatch().getUid() + "\",\"to\":\"" + me.getUid()
                + "\",\"action\":\"room_message\",\"text\":\"Oi from the room\"}");
        OldMatchMessage mine = new OldMatchMessage();
        mine.setUid(me.getUid());
        mine.setType(1001);
        mine.setBody("Hi back");
        presenter.sendMessage(mine);
        waitFor(() -> roomTexts.equals(Arrays.asList("Oi from the room")) && myTexts.equals(Arrays.asList("Hi back")));
        presenter.onDestroy();
    }

    @Test
    public void theCameraButtonSwitchesTheEngineCamera() throws Exception {
        signIn("match-room-camera-test");
        MatchPresenter2 presenter = new MatchPresenter2();
        presenter.attachView((MatchFragmentView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MatchFragmentView.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null), null);
        presenter.switchCamera();
        waitFor(() -> !engineFrontCamera());
    }

    /** Whether the RTC engine's stand-in captures from the front camera, as one not yet made will. */
    private static boolean engineFrontCamera() {
        try {
            Field engine = AgoraChannelManager.class.getDeclaredField("rtcEngine");
            Field front = RtcEngine.class.getDeclaredField("frontCamera");
            engine.setAccessible(true);
            front.setAccessible(true);
            Object rtc = engine.get(AgoraChannelManager.getInstance());
            return rtc == null || front.getBoolean(rtc);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
