/*
 * Adds ProfileInfoDialog to a plain FragmentActivity, recreates the activity, then checks that the
 * rebuilt fragment's views still show the name, age and country it was created with.
 */
package com.renmeto.videochat.app.mvp.me.profile;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renmeto.videochat.app.data.response.UserPicture;
import com.renmeto.videochat.lite.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProfileInfoDialogTest {

    @Test
    public void aRecreatedDialogStillShowsTheProfile() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The 25 passed here is expected to show in tv_age as ", 25", with a comma and space
        // before the number.
        ProfileInfoDialog dialog = ProfileInfoDialog.Companion.newInstance("Anna", new ArrayList<UserPicture>(), "Spain", "hello", 25, 0);
        host.get().getSupportFragmentManager().beginTransaction().add(dialog, "MyInfoDialog").commitNow();

        // a configuration change: the system builds the dialog again from its saved state
        host.recreate();
        // Idling lets the recreated fragment create its view before requireView is called;
        // requireView throws if the fragment has no view.
        ShadowLooper.idleMainLooper();

        // After recreation the fragment manager holds a new instance, so the test finds it by the
        // same tag instead of reusing the old dialog object.
        ProfileInfoDialog again = (ProfileInfoDialog) host.get().getSupportFragmentManager().findFragmentByTag("MyInfoDialog");
        assertEquals("Anna", ((TextView) again.requireView().findViewById(R.id.tv_name)).getText().toString());
        assertEquals(", 25", ((TextView) again.requireView().findViewById(R.id.tv_age)).getText().toString());
        assertEquals("Spain", ((TextView) again.requireView().findViewById(R.id.tv_country_name)).getText().toString());
    }
}
