package event

import org.slf4j.LoggerFactory

/** Records a failure that no screen shows. */
object ErrorReporter {
    private val LOG = LoggerFactory.getLogger(ErrorReporter::class.java)

    @JvmStatic
    fun report(reason: String?) {
        LOG.warn("error: {}", reason)
    }
}
