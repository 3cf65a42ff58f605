/*
 * Tests three parts of the match screen on a bare AppCompatActivity: MatchRecommendedAnchorDialog
 * across activity recreation, the start button of ProhibitedInMatchingDialog, and RvcToPcAdapter
 * filling a RecyclerView. Each test builds its own activity through activity() and shows or binds
 * the part under test. It then idles the main looper so pending fragment transactions and layout
 * passes finish before the assertions.
 */
package com.renmeto.videochat.app.mvp.rvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentActivity;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.response.AddFriendListResponse;
import com.renmeto.videochat.app.mvp.rvc.dialog.MatchRecommendedAnchorDialog;
import com.renmeto.videochat.app.mvp.rvc.dialog.ban.ProhibitedInMatchingDialog;
import com.renmeto.videochat.app.mvp.rvc.view.RvcToPcAdapter;
import com.renmeto.videochat.app.data.response.UserPicture;
import com.renmeto.videochat.lite.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The match screen's dialogs (rvc). */
@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class MatchDialogsTest {

    /**
     * AppCompatActivity needs an AppCompat theme when it is created, so the theme is set on the
     * unstarted activity before setup() runs onCreate.
     */
    private static ActivityController<AppCompatActivity> activity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup();
    }

    @Test
    public void recommendedUsersDialogIsMadeAgainOnRecreation() {
        ActivityController<AppCompatActivity> controller = activity();
        // A single recommended user is passed in; the dialog is shown under the tag that the
        // lookup after recreation uses.
        MatchRecommendedAnchorDialog.Companion.newInstance(Collections.singletonList(new AddFriendListResponse("1", "Sofia", "", "22", "US", false)))
                .show(controller.get().getSupportFragmentManager(), "recommend");
        ShadowLooper.idleMainLooper();
        // a rotation: the fragment manager makes the dialog again from its class
        FragmentActivity recreated = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        MatchRecommendedAnchorDialog again = (MatchRecommendedAnchorDialog)
                recreated.getSupportFragmentManager().findFragmentByTag("recommend");
        // the users are not kept across it
        assertTrue(again.getRecommendedUsers().isEmpty());
    }

    @Test
    public void matchRulesStartButtonClosesTheDialogAndStarts() {
        ActivityController<AppCompatActivity> controller = activity();
        ProhibitedInMatchingDialog rules = new ProhibitedInMatchingDialog();
        AtomicBoolean started = new AtomicBoolean();
        // The callback is a Kotlin function returning Unit, so the Java lambda has to return
        // Unit.INSTANCE; the AtomicBoolean records that the callback ran.
        rules.setStartCallback(() -> { started.set(true); return kotlin.Unit.INSTANCE; });
        rules.showDialog(controller.get().getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        // The looper is idled first so the dialog has been shown and getDialog() has a window to
        // search.
        rules.getDialog().findViewById(R.id.tv_start).performClick();
        // The second idle lets the dismissal and the callback finish before both checks.
        ShadowLooper.idleMainLooper();
        assertTrue(started.get());
        assertFalse(rules.isShowing());
    }

    @Test
    public void rvcPicturesListShowsTheUsersPictures() {
        AppCompatActivity activity = activity().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RvcToPcAdapter adapter = new RvcToPcAdapter();
        list.setAdapter(adapter);
        // Making the list the content view puts it in a window, so the list is measured and laid
        // out when the looper idles.
        activity.setContentView(list);
        adapter.setPictures(Arrays.asList(new UserPicture(), new UserPicture()));
        ShadowLooper.idleMainLooper();
        // one picture fills the list; the other waits below it
        assertNotNull(list.findViewHolderForAdapterPosition(0));
        // The count includes both pictures, even though only the first row is checked for a view
        // holder.
        assertEquals(2, adapter.getItemCount());
    }
}
