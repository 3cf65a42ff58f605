package app.deployment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.widget.dialog.commdialog.BasicDeploymentDialog;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config.ImMessageManager;
import app.util.TestBackend;
import backend.BackendServer;

/** A deployment pop-up sent as IM command 201 is queued and shown by the tab that shows pop-ups. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class DeploymentPopupTest {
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
    public void aDeploymentCommandShowsItsPopup() throws Exception {
        OldUser me = TestBackend.signInGuest("deployment-popup-test");
        String answer = TestBackend.stub(server, "act", "{\"from\":\"1\",\"to\":\"" + me.getUid() + "\",\"action\":\"deploy\","
                + "\"parameter\":{\"id\":11,\"type\":1,\"weight\":1,\"title_key\":\"Weekend party\",\"pic_list\":[],"
                + "\"desc_key\":\"Double coins\",\"button_list\":[],\"can_close\":1,\"expire_time\":3600}}");
        for (JsonElement e : JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("events")) {
            ImMessageManager.getInstance().getListenerRegistry().dispatchCommand(e.getAsJsonObject().get("text").getAsString(), "tencent");
        }

        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DeploymentManager.INSTANCE.showAll(tab.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        BasicDeploymentDialog dialog = (BasicDeploymentDialog) tab.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BasicDeploymentDialog).findFirst().orElseThrow(AssertionError::new);
        assertTrue(shows(dialog.getView(), "Weekend party"));
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
