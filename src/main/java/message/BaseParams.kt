package message

/** Parameters a web page passes to a bridge; each bridge reads them as its own subclass (JSON). */
open class BaseParams
