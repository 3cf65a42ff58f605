package app.deployment

/**
 * One banner picture. "url" is the serialized field name.
 */
data class BannerBean(
    @sa.c("url")
    val url: String,
)
