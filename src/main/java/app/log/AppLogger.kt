package app.log

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/** The app's shared logger for presenters that keep none of their own. */
object AppLogger {
    private val logger: Logger = LoggerFactory.getLogger("AppLogger")

    @JvmStatic fun getInstance(): Logger = logger
    @JvmStatic fun getLogger(): Logger = logger
}
