/*
 * Checks that appending data to two list adapters reports one ranged insert after the existing
 * rows, rather than a full refresh or a change notice. Notices records every notice as a string,
 * so each case compares the whole sequence. The observer is registered after the initial data, so
 * only the append's notices are recorded.
 */
package com.renmeto.videochat.app.mvp.common.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renmeto.videochat.app.data.user.User;
import com.renmeto.videochat.app.mvp.profilepre.ProfilePreVPAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppendNotifyTest {

    /** Records each notice as "inserted START COUNT", "changed START COUNT" or "all". */
    static class Notices extends RecyclerView.AdapterDataObserver {
        /**
         * Kept in arrival order; an empty list means no notice was sent.
         */
        final List<String> seen = new ArrayList<>();

        @Override
        public void onChanged() {
            seen.add("all");
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            seen.add("changed " + positionStart + " " + itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            // The payload variant is folded into the plain change record, so a payload change and
            // a plain change read the same.
            onItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            seen.add("inserted " + positionStart + " " + itemCount);
        }
    }

    @Test
    public void appendingAPageInsertsItsRowsAfterTheOldOnes() {
        SingleTypeRecyclerAdpater<String> adapter =
                new SingleTypeRecyclerAdpater<>(RuntimeEnvironment.getApplication(), View.class);
        adapter.addHeaderView(new View(RuntimeEnvironment.getApplication()));
        // The first three rows go in before the observer is registered, so their notices are not
        // recorded.
        adapter.addData(Arrays.asList("a", "b", "c"));
        Notices notices = new Notices();
        adapter.registerAdapterDataObserver(notices);

        adapter.addData(Arrays.asList("d", "e"), true);

        // one header and three rows come first, so the two new rows are inserted at 4
        assertEquals(Arrays.asList("inserted 4 2"), notices.seen);
    }

    @Test
    public void loadingMoreUsersInsertsThemAfterTheOldOnes() {
        // Starts with two users; they are copied into an ArrayList because the list from
        // Arrays.asList is fixed-size and cannot grow in place.
        ProfilePreVPAdapter adapter = new ProfilePreVPAdapter(0, new ArrayList<>(Arrays.asList(new User(), new User())), 0);
        Notices notices = new Notices();
        adapter.registerAdapterDataObserver(notices);

        adapter.addData(Arrays.asList(new User(), new User(), new User()));

        // Two existing users and no header, so the three new users insert at position 2.
        assertEquals(Arrays.asList("inserted 2 3"), notices.seen);
    }
}
