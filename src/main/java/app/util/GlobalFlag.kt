/*
 * Holds one process-wide boolean, false at start, exposed to Java as isEnabled().
 */
package app.util

object GlobalFlag {
    @get:JvmName("isEnabled")
    var enabled = false
}
