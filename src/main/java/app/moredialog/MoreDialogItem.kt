/*
 * Holds one entry's title, numeric type and whether to show a dot.
 */
package app.moredialog

data class MoreDialogItem(var title: String, var type: Int, var isShowDot: Boolean = false)
