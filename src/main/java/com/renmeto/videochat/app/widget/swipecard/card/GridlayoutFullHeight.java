package com.renmeto.videochat.app.widget.swipecard.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A subclass of GridView that expands all the way
 * so it can be used as an item in ScrollView
 * without scrolling itself
 *
 */

public class GridlayoutFullHeight extends GridView
{
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)        {
        // AT_MOST with the largest size a spec can hold (MAX_VALUE >> 2, since the top two bits
        // carry the mode) lets every row be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public GridlayoutFullHeight(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
