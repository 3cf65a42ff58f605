// Stand-in for Zendesk's settings models (zendesk.android, not served): a colour theme as the
// settings server sends it.
package zendesk.android.settings.internal.model;

public record ColorThemeDto(String primaryColor, String messageColor, String actionColor, String notifyColor) {
}
