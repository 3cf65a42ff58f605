package lorlavex.mapping

/**
 * Sealed, so a when over it must cover Jwt, SessionToken and NoToken.
 */
sealed class AuthToken {
    /**
     * Jwt authentication token
     * @param value the jwt
     */
    data class Jwt(val value: String) : AuthToken()

    /**
     * Session authentication token
     * @param value the session token
     */
    data class SessionToken(val value: String) : AuthToken()

    /**
     * No token
     */
    object NoToken : AuthToken()
}
