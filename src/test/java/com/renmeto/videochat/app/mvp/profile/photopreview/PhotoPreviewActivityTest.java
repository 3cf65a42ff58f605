/*
 * Starts PhotoPreviewActivity with a User under the Comm_User extra and checks, through
 * reflection, that the lazily created presenter holds that user's id as its target uid.
 */
package com.renmeto.videochat.app.mvp.profile.photopreview;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.renmeto.videochat.app.data.user.User;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.chat2.UserProfilePresenter;
import kotlin.Lazy;

@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewActivityTest {

    @Test
    public void thePresenterIsAttachedToTheUserPassedIn() throws Exception {
        User user = new User();
        user.setId(10001L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity.class)
                .putExtra("Comm_User", user);
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();

        // presenter$delegate is the backing field Kotlin generates for a property declared with by
        // lazy. getValue() creates the presenter if it has not been created yet.
        Field delegate = PhotoPreviewActivity.class.getDeclaredField("presenter$delegate");
        delegate.setAccessible(true);
        UserProfilePresenter presenter = (UserProfilePresenter) ((Lazy<?>) delegate.get(preview)).getValue();
        Field targetUid = UserProfilePresenter.class.getDeclaredField("targetUid");
        targetUid.setAccessible(true);
        // targetUid is read as a primitive long and must equal the 10001 set on the user above.
        assertEquals(10001L, targetUid.getLong(presenter));
    }
}
