package messaging.settings

import android.graphics.Color
import androidx.annotation.ColorInt

data class ColorTheme(
    val primaryColor: String,
    val messageColor: String,
    val actionColor: String,
    val notifyColor: String?,
) {
    /** Parses [colorCode] into a color int, or returns null when it is not a valid color. */
    @ColorInt
    fun parseColorOrNull(colorCode: String): Int? = try {
        // Colors stay raw strings here. A malformed code comes back as null from this call instead
        // of throwing.
        Color.parseColor(colorCode)
    } catch (e: IllegalArgumentException) {
        null
    } catch (e: StringIndexOutOfBoundsException) {
        null
    }
}
