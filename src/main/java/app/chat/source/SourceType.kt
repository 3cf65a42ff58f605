/*
 * Maps a numeric source type to its text label, returning an empty string for any other value.
 */
package app.chat.source

object SourceType {
    fun labelFor(type: Int): String =
        when (type) {
            1 -> "coins"
            2 -> "match"
            3 -> "pc"
            4 -> "gift"
            5 -> "fake_gift"
            6 -> "send_pic"
            else -> ""
        }
}
