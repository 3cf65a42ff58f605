// Stand-in for Zendesk's settings models (zendesk.android, not served): the brand of the messaging
// settings.
package zendesk.android.settings.internal.model;

public record BrandDto(String name) {
}
