/*
 * Data class holding an AppProcessor, built on NamedAction named "AppAccess".
 */
package conversation.action

import app.AppProcessor

data class AppAccess(val appProcessor: AppProcessor) : NamedAction("AppAccess")
