package app.config;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.renmeto.videochat.app.CCApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class SessionManagerTest {

    @Test
    public void savedSessionIsWhatTheNextStartReadsBack() {
        SessionManager.getInstance().saveSession("token-42", 42L);
        assertEquals("token-42", SessionManager.getInstance().getStoredToken());
        assertEquals(42L, SessionManager.getInstance().getStoredUid());

        // A session stored by an older version under the int key moves to the long key once.
        PreferenceManager.getDefaultSharedPreferences(CCApplication.getInstance())
                .edit().putInt("current_uid", 7).commit();
        assertEquals(7L, SessionManager.getInstance().getStoredUid());
        assertEquals(7L, SessionManager.getInstance().getStoredUid());

        // logout clears the stored session
        SessionManager.getInstance().saveSession("", 0);
        assertEquals("", SessionManager.getInstance().getStoredToken());
        assertEquals(0L, SessionManager.getInstance().getStoredUid());
    }
}
