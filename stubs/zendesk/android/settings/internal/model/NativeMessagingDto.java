// Stand-in for Zendesk's settings models (zendesk.android, not served): the messaging settings as
// the settings server sends them.
package zendesk.android.settings.internal.model;

public record NativeMessagingDto(String integrationId, boolean enabled, BrandDto brand, String title, String description,
        String logoUrl) {
}
