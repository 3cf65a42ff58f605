/*
 * Builds MessagingSettings from a NativeMessagingDto, with the caller supplying both color themes
 * rather than having them derived from the DTO.
 */
package messaging.settings

import zendesk.android.settings.internal.model.NativeMessagingDto

/**
 * A missing brand, brand name, title, description or logo URL becomes an empty string through
 * orEmpty, so the text fields are never null; integrationId is passed through unchanged and may
 * stay null.
 */
fun NativeMessagingDto.toMessagingSettings(
    lightTheme: ColorTheme,
    darkTheme: ColorTheme
) = MessagingSettings(
    integrationId = integrationId(),
    enabled = enabled(),
    brand = brand()?.name().orEmpty(),
    title = title().orEmpty(),
    description = description().orEmpty(),
    logoUrl = logoUrl().orEmpty(),
    lightTheme = lightTheme,
    darkTheme = darkTheme
)
