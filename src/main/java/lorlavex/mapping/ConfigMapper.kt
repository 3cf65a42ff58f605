/*
 * Builds a Config from a config response, taking the base URL from its url field.
 */
package lorlavex.mapping

import zendesk.conversationkit.android.internal.rest.model.ConfigResponseDto

internal fun ConfigResponseDto.toConfig() =
    Config(
        app = config.app.toApp(),
        baseUrl = config.baseUrl.url,
        restRetryPolicy = config.restRetryPolicy.toRetryPolicy()
    )
