/*
 * Maps a ColorThemeDto onto ColorTheme by copying each of its four color values into the matching
 * field.
 */
package messaging.settings

import zendesk.android.settings.internal.model.ColorThemeDto

fun ColorThemeDto.toColorTheme() = ColorTheme(
    primaryColor = primaryColor(),
    messageColor = messageColor(),
    actionColor = actionColor(),
    notifyColor = notifyColor()
)
