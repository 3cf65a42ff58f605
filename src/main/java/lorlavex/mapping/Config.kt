package lorlavex.mapping

/**
 * SDK configuration.
 *
 * @param app App configuration
 * @param baseUrl API base URL
 * @param restRetryPolicy REST retry policy
 */
internal data class Config(
        val app: App,
        val baseUrl: String,
        val restRetryPolicy: RestRetryPolicy
)
