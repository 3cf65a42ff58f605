/*
 * Checks VideoCardView reuse. A card is set with a player provider, reset, then set to a second
 * card with the same provider, and exactly one CustomPlayerView must remain among the view's
 * direct children. The provider builds a new player view on every call, so a count of two would
 * mean the first card's player stayed attached.
 */
package com.renmeto.videochat.app.mvp.velrivex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.mvp.carddiscover.view.video.player.CustomPlayerView;

import model.CardData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class VideoCardReuseTest {

    /** A card reset and prepared again for another card holds one player view, not two. */
    @Test
    public void resetCardKeepsOnePlayerView() {
        // The activity only provides a context for the card view and the player views.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoCardView view = new VideoCardView(activity);
        CardView2.PlayerProvider provider = new CardView2.PlayerProvider() {
            public CustomPlayerView createPlayerView() { return new CustomPlayerView(activity); }
        };
        // setCard comes before setPlayerProvider here and again on the reuse pass, so both passes
        // follow the same order.
        view.setCard(new CardData("", 2, "/data/first.mp4"));
        view.setPlayerProvider(provider);

        // The reset is all that separates the two cards; nothing is removed by hand.
        view.reset();
        view.setCard(new CardData("", 2, "/data/second.mp4"));
        view.setPlayerProvider(provider);

        // Only direct children are counted, so a player nested inside another child would not be
        // seen.
        int players = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof CustomPlayerView) players++;
        }
        assertEquals(1, players);
    }
}
