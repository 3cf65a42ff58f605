package com.renmeto.videochat.app.mvp.common.adapter;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.renmeto.videochat.app.data.user.User;
import com.renmeto.videochat.app.mvp.profilepre.ProfilePreVPAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppendNotifyTest {

    /** Records each notice as "inserted START COUNT", "changed START COUNT" or "all". */
    static class Notices extends RecyclerView.AdapterDataObserver {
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
            onItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            seen.add("inserted " + positionStart + " " + itemCount);
        }
    }

    @Test
    public void loadingMoreUsersInsertsThemAfterTheOldOnes() {
        ProfilePreVPAdapter adapter = new ProfilePreVPAdapter(0, new ArrayList<>(Arrays.asList(new User(), new User())), 0);
        Notices notices = new Notices();
        adapter.registerAdapterDataObserver(notices);

        adapter.addData(Arrays.asList(new User(), new User(), new User()));

        assertEquals(Arrays.asList("inserted 2 3"), notices.seen);
    }
}
