/*
 * Shows the more dialog over a bare FragmentActivity with two items and checks that the list holds
 * both. It also checks that tapping the second row hands its type, 2, to the caller's listener.
 */
package com.renmeto.videochat.app.widget.dialog.comm;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeto.videochat.lite.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.moredialog.MoreDialogItem;

@RunWith(RobolectricTestRunner.class)
public class CommMoreDialogTest {

    @Test
    public void theCallersOptionsShowAndATapReachesIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> tapped = new ArrayList<>();
        CommMoreDialog dialog = new CommMoreDialog();
        dialog.setItems(Arrays.asList(new MoreDialogItem("Block", 1, false), new MoreDialogItem("Report", 2, false)));
        dialog.setItemClickListener((d, item) -> {
            tapped.add(item.getType());
            return true;
        });
        dialog.showDialog(host.getSupportFragmentManager());
        // Runs the pending fragment transaction so the dialog's view exists before requireView;
        // without it requireView would throw.
        ShadowLooper.idleMainLooper();

        RecyclerView list = dialog.requireView().findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is the "Report" item, created with type 2, which is the single value the
        // listener is expected to record.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(2), tapped);
    }
}
