/*
 * A CardView that clips its content to a rectangle with a separate radius for each corner. The
 * radii are read once from layout attributes during construction. Each onDraw builds a rounded
 * path from the current drawing rectangle and clips the canvas to it before CardView draws its
 * content.
 */
package com.renmeto.videochat.app.widget.dialog.commdialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.renmeto.videochat.lite.R

@SuppressLint("ResourceAsColor")
class RadiusCardView(context: Context, attrs: AttributeSet? = null) : CardView(context, attrs) {
    /**
     * Radii are in pixels, since getDimension converts the layout dimension.
     */
    private var radiusTopLeft = 0f
    private var radiusTopRight = 0f
    private var radiusBottomRight = 0f
    private var radiusBottomLeft = 0f
    private var backgroundColor = 0

    init {
        // Each corner's radius comes from the layout; a corner left out stays square.
        val a = context.obtainStyledAttributes(attrs, R.styleable.RadiusCardView)
        radiusTopLeft = a.getDimension(R.styleable.RadiusCardView_rcv_topLeftRadius, 0f)
        radiusTopRight = a.getDimension(R.styleable.RadiusCardView_rcv_topRightRadius, 0f)
        radiusBottomRight = a.getDimension(R.styleable.RadiusCardView_rcv_bottomRightRadius, 0f)
        radiusBottomLeft = a.getDimension(R.styleable.RadiusCardView_rcv_bottomLeftRadius, 0f)
        a.recycle()
    }

    /**
     * getDrawingRect includes the scroll offset, so the clip follows the visible area when the
     * view is scrolled.
     */
    private fun getRectF(): RectF {
        val rect = Rect()
        this@RadiusCardView.getDrawingRect(rect)
        return RectF(rect)
    }

    override fun onDraw(canvas: Canvas) {
        // The path is rebuilt on each draw, so a change in size is picked up on the next frame.
        val path = Path()
        val borderRect = getRectF()
        // The array holds x and y radius pairs clockwise from top-left; each corner uses the same
        // value twice, so a topLeft radius of 8 gives a circular 8-by-8 arc.
        path.addRoundRect(
            borderRect, floatArrayOf(
                this.radiusTopLeft,
                this.radiusTopLeft,
                this.radiusTopRight,
                this.radiusTopRight,
                this.radiusBottomRight,
                this.radiusBottomRight,
                this.radiusBottomLeft,
                this.radiusBottomLeft
            ), Path.Direction.CW
        )
        // INTERSECT keeps only the area inside the rounded path, so the parts of the corners
        // outside it are not drawn.
        canvas.clipPath(path, Region.Op.INTERSECT)
        if (this.backgroundColor != 0 && this.cardBackgroundColor.defaultColor != this.backgroundColor) {
            this.setCardBackgroundColor(this.backgroundColor)
        }
        // The superclass draws after the clip is set, so the card's drawing stays inside the
        // rounded shape.
        super.onDraw(canvas)
    }
}
