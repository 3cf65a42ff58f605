/*
 * Holds a form's optional accent color and whether it is pending.
 */
package form

import androidx.annotation.ColorInt

data class FormState(
    @ColorInt val colorAccent: Int? = null,
    val pending: Boolean = false
) {
}
