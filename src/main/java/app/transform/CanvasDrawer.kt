/*
 * Contract for code that draws onto a given Canvas and returns a DrawResult.
 */
package app.transform

import android.graphics.Canvas

/**
 * 在指定的Canvas上绘制并返回绘制结果
 */
interface CanvasDrawer {
    fun drawOn(canvas: Canvas): DrawResult
}
