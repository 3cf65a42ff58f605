/*
 * Maps form field type strings to kinds; fromValue returns null unless a value matches exactly.
 */
package lorlavex.mapping

internal enum class FieldType(internal val value: String) {
    TEXT("text"),
    EMAIL("email"),
    SELECT("select");

    companion object {
        fun fromValue(value: String): FieldType? {
            return values().firstOrNull { it.value == value }
        }
    }
}
