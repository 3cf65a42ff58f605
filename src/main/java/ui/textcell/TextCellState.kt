/*
 * Value holding a cell's text plus optional colour and drawable resource ids, where null means
 * unset.
 */
package ui.textcell

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

data class TextCellState(
    val messageText: String = "",
    @ColorInt val textColor: Int? = null,
    @ColorInt val backgroundColor: Int? = null,
    @DrawableRes val backgroundDrawable: Int? = null
)
