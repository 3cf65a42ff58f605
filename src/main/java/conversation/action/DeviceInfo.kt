/*
 * Reads device Build fields once, replacing null values with empty strings.
 */
package conversation.action

import android.os.Build

object DeviceInfo {
    val manufacturer: String = Build.MANUFACTURER ?: ""

    val model: String = Build.MODEL ?: ""

    val osVersion: String = Build.VERSION.RELEASE ?: ""
}
