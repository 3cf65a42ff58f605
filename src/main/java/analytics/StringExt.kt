package analytics

import java.util.Locale

/** True when the text holds something other than blanks. */
fun String?.isValidString(): Boolean = !isNullOrBlank()

/** A country code shown as the country's name in the device language; other text as it is. */
fun String?.toDisplayText(): String {
    if (this.isNullOrBlank()) return ""
    val locale = Locale("", this)
    val name = locale.displayCountry
    return if (name.isNullOrEmpty() || name == locale.country) this else name
}

/** The text read as a number, or [default] when it is not one. */
fun String?.toFloatOrDefault(default: Float = 0f): Float = this?.trim()?.toFloatOrNull() ?: default
