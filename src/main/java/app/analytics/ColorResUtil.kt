/*
 * Resolves everything through the instance CCApplication.getInstance() returns, read anew on each
 * call, so calls need that instance to exist; the extra names are aliases of getString, getColor
 * and getScreenWidth.
 */
package app.analytics

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.util.DimenUtils
import com.renmeto.videochat.app.CCApplication

/** Strings, colors, drawables and sizes read from the app's resources. */
object ColorResUtil {

    private val context get() = CCApplication.getInstance()

    /**
     * With no arguments the text comes back unformatted, so a '%' in it stays as is.
     */
    @JvmStatic
    fun getString(resId: Int, vararg args: Any?): String =
        if (args.isEmpty()) context.getString(resId) else context.getString(resId, *args)

    @JvmStatic fun getStringById(resId: Int): String = getString(resId)
    @JvmStatic fun getFormattedString(resId: Int, vararg args: Any?): String = getString(resId, *args)
    @JvmStatic fun formatString(resId: Int, vararg args: Any?): String = getString(resId, *args)

    @JvmStatic fun getColor(resId: Int): Int = ContextCompat.getColor(context, resId)
    @JvmStatic fun getColorValue(resId: Int): Int = getColor(resId)

    @JvmStatic fun getDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

    @JvmStatic fun dp(value: Int): Int = DimenUtils.dpToPx(value)

    /**
     * In pixels, from the application's display metrics.
     */
    @JvmStatic fun getScreenWidth(): Int = context.resources.displayMetrics.widthPixels
    @JvmStatic fun screenWidth(): Int = getScreenWidth()
    @JvmStatic fun getScreenHeight(): Int = context.resources.displayMetrics.heightPixels
}
