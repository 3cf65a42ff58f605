package color

import android.graphics.Color

object ColorHelper {
    // Backdrop of the full-screen image viewer while the image is shown.
    fun getBackgroundColor(): Int = Color.BLACK
}
