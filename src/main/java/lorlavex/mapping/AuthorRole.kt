/*
 * Parses author role strings; fromValue returns USER for any unmatched string.
 */
package lorlavex.mapping

enum class AuthorRole(internal val value: String) {
    USER("appUser"),
    BUSINESS("appMaker");

    companion object {
        fun fromValue(value: String) = values().firstOrNull { it.value == value } ?: USER
    }
}
