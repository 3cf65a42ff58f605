/*
 * Checks that PayInfoAdapter's countdown on a lottery product row keeps running after the row is
 * detached and reattached without a rebind. A single item expiring 100 s after the server clock is
 * bound into a fresh holder, detached and reattached. The price-off text is then sampled at 1.5 s
 * and again at 4.5 s of looper time, and the test passes only if the two samples differ.
 */
package com.renmeto.videochat.app.mvp.store;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.response.GetStoreItemResponse;
import com.renmeto.videochat.lite.R;

import app.util.TimeUtils;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class PayInfoCountdownTest {

    /** A lottery row that leaves the window and comes back without a rebind keeps counting down. */
    @Test
    public void lotteryCountdownRunsAgainAfterReattach() {
        // The plain activity serves only as the context for the FrameLayout parent that the holder
        // inflates into.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GetStoreItemResponse item = new GetStoreItemResponse();
        item.setLotteryProduct(true);
        // Expiry is 100 s ahead so that the roughly 4.5 s of looper time advanced here cannot run
        // the countdown out.
        item.setExpireTime(TimeUtils.getServerUnixSeconds() + 100);
        PayInfoAdapter adapter = new PayInfoAdapter(new PayInfoAdapter.ProductActionListener() {
            public void onItemClick(GetStoreItemResponse i) { }
            public void onCountdownFinished() { }
        });
        adapter.replaceItems(Collections.singletonList(item));
        // The row is created and bound by hand with view type 0; no RecyclerView is involved, so
        // attach and detach happen only through the calls below.
        PayInfoAdapter.ViewHolder holder = (PayInfoAdapter.ViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        TextView time = holder.itemView.findViewById(R.id.tv_price_off);

        adapter.onViewDetachedFromWindow(holder);
        adapter.onViewAttachedToWindow(holder);
        // The main looper is paused, so only idleFor moves its clock and runs the tasks that
        // become due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        String shown = time.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The two samples are 3 s of looper time apart, so equal text means nothing posted on the
        // main looper updated the row after the reattach.
        assertNotEquals(shown, time.getText().toString());
    }
}
