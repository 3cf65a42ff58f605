/*
 * Holds five nullable ad-related config sections, each defaulting to null when not supplied.
 */
package app.config3

data class AdsAllConfigResponse(
    val adToponConfig: List<AdConfig>? = null,
    val adsRewardConfig: UserRewardConfig? = null,
    val adSplashAndBannerConfig: FeatureControlConfig? = null,
    val adsLimitConfig: MatchPopupConfig? = null,
    val adsFreeMatchConfig: PopupControlConfig? = null
)
