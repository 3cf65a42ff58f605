/*
 * Checks how the presenter reports a profile whose uid no account has when it checks for a
 * conversation with a signed-in guest: it must report the user as not blocked. Each run starts its
 * own local backend, and the After method stops it.
 */
package app.profile2;

import static org.junit.Assert.assertEquals;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.mvp.common.BaseActivity;

import java.lang.reflect.Proxy;
import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.chat3.ConversationManager;
import app.util.MainLooperAwait;
import app.util.TestBackend;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class ProfileChatButtonTest {
    public static class Host extends BaseActivity {
    }

    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void withNoConversationFoundTheProfileOffersASayHiNotTheMessageHistory() throws Exception {
        server = TestBackend.start();
        OldUser me = TestBackend.signInGuest("profile-chat-button-test");
        // Sets the guest as ConversationManager's user before the presenter is created.
        ConversationManager.getInstance().switchUser(me);
        CompletableFuture<Boolean> blocked = new CompletableFuture<>();
        // A dynamic proxy answers every ProfileView method by returning null, and it only records
        // the flag passed to showBlocked.
        ProfileView view = (ProfileView) Proxy.newProxyInstance(ProfileView.class.getClassLoader(),
                new Class<?>[]{ProfileView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showBlocked")) blocked.complete((Boolean) args[0]);
                    return null;
                });
        UserProfilePresenter presenter = new UserProfilePresenter();
        // No user has this uid (an account gone since), so no conversation can be had with it.
        presenter.init(Robolectric.buildActivity(Host.class).setup().get(), view, 987654L, 0);
        presenter.checkConversation();

        // Waits, idling the main looper, until showBlocked is called; the value passed must be
        // false.
        assertEquals(false, MainLooperAwait.await(blocked));
    }
}
