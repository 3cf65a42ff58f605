/*
 * Tests the reward rows of NotificationMessageAdapter without a running list. Each test builds
 * messages with type 55 and a JSON parameter, creates a single view holder, and binds it by hand
 * to mimic recycling. The first test rebinds a holder from a reward with a body to one without a
 * body, and checks that a click does not report the first reward's id. The second claims a reward,
 * rebinds the same row, and checks that the claim button is disabled.
 */
package com.renmeto.videochat.app.mvp.notification;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.im.source.entities.OldConversationMessage;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.lite.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class NotificationRewardTest {

    @Test
    public void aRewardRowThatCannotShowItsMessageDoesNotClaimTheRewardItsHolderShowedBefore() {
        OldConversationMessage daily = new OldConversationMessage();
        daily.setMsgType(55);
        daily.setParameter("{\"title\":\"Daily reward\",\"body\":\"Thanks for joining\",\"count\":20,\"report_reward_id\":7}");
        OldConversationMessage noBody = new OldConversationMessage();
        noBody.setMsgType(55);
        noBody.setParameter("{\"title\":\"Weekly reward\",\"count\":30,\"report_reward_id\":8}");
        // Collects every id passed to onRewardClaimed, so the assertion can tell which reward, if
        // any, the click claimed.
        List<Long> claimed = new ArrayList<>();
        NotificationMessageAdapter adapter = new NotificationMessageAdapter();
        adapter.setActionListener(new NotificationMessageAdapter.MessageActionListener() {
            @Override
            public void onRewardClaimed(long rewardId) {
                claimed.add(rewardId);
            }

            @Override
            public void onUserClicked(long userId) {
            }

            @Override
            public void onJumpUrl(String url) {
            }
        });
        adapter.setMessages(List.of(daily, noBody), true);
        Activity center = Robolectric.buildActivity(Activity.class).setup().get();
        // The RecyclerView serves only as the parent for onCreateViewHolder. The adapter is never
        // attached to it, so rows are bound only by the direct calls below.
        RecyclerView list = new RecyclerView(center);
        list.setLayoutManager(new LinearLayoutManager(center));

        // The list recycles the daily reward's row for the reward that lacks a body.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        // Binding position 0 and then position 1 on the same holder is what recycling does. The
        // test expects the click after the second bind not to claim id 7, the first reward's id.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        row.itemView.findViewById(R.id.btn_claim).performClick();

        assertFalse(claimed.contains(7L));
    }

    @Test
    public void aClaimedRewardStaysClaimedWhenItsRowIsBoundAgain() {
        OldConversationMessage daily = new OldConversationMessage();
        daily.setMsgType(55);
        daily.setParameter("{\"title\":\"Daily reward\",\"body\":\"Thanks for joining\",\"count\":20,\"report_reward_id\":7}");
        NotificationMessageAdapter adapter = new NotificationMessageAdapter();
        adapter.setMessages(List.of(daily), true);
        Activity center = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(center);
        list.setLayoutManager(new LinearLayoutManager(center));

        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        // No listener is set in this test, so the click's effect is judged only by the button's
        // state afterwards.
        row.itemView.findViewById(R.id.btn_claim).performClick();
        // A new message in the center rebinds the rows shown.
        adapter.onBindViewHolder(row, 0);

        // Passes only if the claim is remembered across the rebind, rather than the button being
        // reset from the message alone.
        assertFalse(row.itemView.findViewById(R.id.btn_claim).isEnabled());
    }
}
