/*
 * Maps a gravity to a slide animation resource; only bottom gravity has one, and any other returns
 * -1.
 */
package animation;

import android.view.Gravity;

import com.renmeto.videochat.lite.R;

public class SlideAnimationHelper {

    public static int getSlideAnimation(int gravity, boolean enter) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return enter ? R.anim.slide_in_from_bottom : R.anim.slide_out_to_bottom;
            default:
                return -1;
        }
    }
}
