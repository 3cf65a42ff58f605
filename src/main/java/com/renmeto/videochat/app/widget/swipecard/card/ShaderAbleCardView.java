/*
 * Tints a CardView's content with a foreground ColorDrawable whose colour and alpha are set
 * separately. setShader changes the colour and reapplies the stored alpha, while setShaderAlpha
 * maps a fraction to 0 to 255. Both methods reuse a ColorDrawable foreground if one exists and
 * otherwise install a new one.
 */
package com.renmeto.videochat.app.widget.swipecard.card;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class ShaderAbleCardView extends CardView {
    int shaderColor;
    /**
     * Starts at 0, so calling setShader before setShaderAlpha gives a fully transparent overlay.
     */
    int shaderAlpha;

    private ColorDrawable getForegroundDrawable() {
        ColorDrawable cd;
        // An existing ColorDrawable foreground is reused. A foreground of any other type is
        // replaced.
        if(getForeground() != null && getForeground() instanceof ColorDrawable) {
            cd = (ColorDrawable) getForeground();
        } else {
            cd = new ColorDrawable(shaderColor);
            setForeground(cd);
        }
        return cd;
    }

    public void setShader(int color) {
        shaderColor = color;
        ColorDrawable cd = getForegroundDrawable();
        cd.setColor(color);
        // ColorDrawable.setColor replaces the colour including its alpha, so the stored alpha must
        // be applied again afterwards.
        cd.setAlpha(shaderAlpha);
        invalidate();
    }

    public void setShaderAlpha(float fraction) {
        // For example, a fraction of 0.5 gives 127, because the cast truncates 127.5.
        this.shaderAlpha = (int) (fraction * 255);
        getForegroundDrawable().setAlpha(shaderAlpha);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected ShaderAbleCardView() {
        super(null);
    }

    public ShaderAbleCardView(Context context) {
        super(context);
    }

    public ShaderAbleCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
