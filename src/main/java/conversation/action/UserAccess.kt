/*
 * Data class holding a UserProcessor, built on NamedAction named "UserAccess".
 */
package conversation.action

import user.UserProcessor

data class UserAccess(val userProcessor: UserProcessor) : NamedAction("UserAccess")
