/*
 * View whose measured width is forced to half of the screen width minus 64dp, while the height
 * spec from the parent is kept.
 */
package widget;

import android.content.Context;
import android.view.View;

import app.util.DimenUtils;
import app.util.DisplayUtils;

public class GridItemView extends View {

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a 1080-pixel screen and DimenUtils.dp(64f) equal to 192, the width becomes (1080 -
        // 192) / 2 = 444 with EXACTLY mode, using integer division.
        super.onMeasure(MeasureSpec.makeMeasureSpec((DisplayUtils.getScreenWidth() - DimenUtils.dp(64.0F)) / 2, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    public GridItemView(Context context) {
        super(context);
    }
}
