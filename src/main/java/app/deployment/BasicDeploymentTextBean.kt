/*
 * Wraps the description text as the single item DeploymentBannerView passes as messageList.
 */
package app.deployment

data class BasicDeploymentTextBean(
    val text: String,
)
