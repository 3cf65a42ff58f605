package app.deployment;

import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.signIn;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.mvp.common.MainActivity;
import com.renmeto.videochat.app.widget.dialog.commdialog.BasicDeploymentDialog;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.TestBackend;
import backend.BackendServer;

/** A deployment pop-up sent as IM command 201 reaches the running app and is shown by the open Chat tab. */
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
    public void aDeploymentCommandShowsItsPopupOnTheOpenTab() throws Exception {
        OldUser me = signIn("deployment-popup-test");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(3); // the Chat tab
        waitFor(() -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
        TestBackend.stub(server, "act", "{\"from\":\"1\",\"to\":\"" + me.getUid() + "\",\"action\":\"deploy\","
                + "\"parameter\":{\"id\":11,\"type\":1,\"weight\":1,\"title_key\":\"Weekend party\",\"pic_list\":[],"
                + "\"desc_key\":\"Double coins\",\"button_list\":[],\"can_close\":1,\"expire_time\":3600}}");
        waitFor(() -> shown(main.getSupportFragmentManager()));
    }

    private static boolean shown(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof BasicDeploymentDialog && shows(f.getView(), "Weekend party")) return true;
            if (f.isAdded() && shown(f.getChildFragmentManager())) return true;
        }
        return false;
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
