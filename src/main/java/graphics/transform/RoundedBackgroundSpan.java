/*
 * Draws a span of text over a rounded rectangle sized to the measured text, either filled with the
 * background color or outlined in the text color. getSize must run before draw, because only it
 * sets textWidth; it also lowers the passed paint's text size by 4 before measuring.
 */
package graphics.transform;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedBackgroundSpan extends ReplacementSpan {
    private Paint paint;
    private int backgroundColor;
    private int cornerRadius;
    private int textWidth;
    // 1 draws an outlined background, anything else a filled one
    private int style = 0;
    private int textColor;

    public RoundedBackgroundSpan(int color, int textColor, int cornerRadius) {
        this.backgroundColor = color;
        this.textColor = textColor;
        this.cornerRadius = cornerRadius;
        this.paint = new Paint();
    }

    @Override
    public void draw(Canvas canvas,
                     CharSequence text,
                     int start,
                     int end,
                     float x,
                     int top,
                     int y,
                     int bottom,
                     Paint paint) {
        this.paint.setAntiAlias(true);
        if (style == 1) {
            this.paint.setColor(textColor);
            this.paint.setStyle(Paint.Style.STROKE);
        } else {
          this.paint.setColor(backgroundColor);
          this.paint.setStyle(Paint.Style.FILL);
        }
        // The box spans the measured width horizontally and runs from ascent to descent around
        // baseline y.
        RectF rectF = new RectF(x, paint.ascent() + y, x + textWidth, paint.descent() + y);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, this.paint);
        paint.setColor(textColor);
        // Centers the text in the box by adding half the gap between textWidth and the text's
        // width under the draw paint; e.g. textWidth 60 and text width 50 give an offset of 5.
        canvas.drawText(text, start, end, x + (int) (textWidth - paint.measureText(
                text.subSequence(start, end)
                        .toString()))
                / 2, y, paint);
    }

    @Override
    public int getSize(Paint paint,
                       CharSequence text,
                       int start,
                       int end,
                       Paint.FontMetricsInt fm) {
        float size = paint.getTextSize();
        // Measurement uses the reduced size, e.g. 40 px text is measured at 36 px.
        paint.setTextSize(size - 4f);
        textWidth = (int) paint.measureText(text, start, end);
        return textWidth;
    }
}
