package app.request

/**
 * A sentinel value that represents the default request data value.
 */
internal object NullRequestData {
    /**
     * Gives the sentinel a fixed, readable name in logs.
     */
    override fun toString(): String = "coil.request.NullRequestData"
}
