package result

/** What a bridge answers the page: code "0" for success, a message and data (usually JSON). */
data class BridgeResult(val code: String, val msg: String, val data: String)
