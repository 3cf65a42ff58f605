/*
 * Immutable messaging configuration that pairs branding text and a logo URL with separate light
 * and dark ColorTheme values; only the integration id may be null.
 */
package messaging.settings

data class MessagingSettings(
    val integrationId: String?,
    val enabled: Boolean,
    val brand: String,
    val title: String,
    val description: String,
    val logoUrl: String,
    val lightTheme: ColorTheme,
    val darkTheme: ColorTheme
)
