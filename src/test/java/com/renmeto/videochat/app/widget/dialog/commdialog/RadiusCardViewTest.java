/*
 * Draws a RadiusCardView with only its top-left radius set and samples pixels of the result. The
 * check is that the red child is clipped at that corner and left square at the top-right.
 */
package com.renmeto.videochat.app.widget.dialog.commdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.renmeto.videochat.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadiusCardViewTest {

    @Test
    public void theCornerGivenInTheLayoutIsRounded() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RadiusCardView card = new RadiusCardView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rcv_topLeftRadius, "40px").build());
        View content = new View(activity);
        content.setBackgroundColor(Color.RED);
        card.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // An exact 100×100 measure and layout match the bitmap, so view coordinates and pixel
        // coordinates are the same.
        card.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, 100, 100);

        // Worked check: the 40px arc's centre is at (40,40), and (2,2) lies about 53.7px from it,
        // beyond the radius and so outside the shape. (97,2) sits under a corner with no radius,
        // so it stays red.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));

        // the top-left corner is cut off the content, the square top-right one is not
        assertNotEquals(Color.RED, bitmap.getPixel(2, 2));
        assertEquals(Color.RED, bitmap.getPixel(97, 2));
    }
}
