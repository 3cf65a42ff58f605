package formatter

import java.util.Locale

/** A score shown with one decimal, e.g. 4.5. */
fun Float.format(): String = String.format(Locale.US, "%.1f", this)
