/*
 * Response that holds a list of users under "users"; the list stays null when that key is absent.
 */
package com.renmeto.videochat.app.data.userprofile

import com.google.gson.annotations.SerializedName
import com.renmeto.videochat.app.data.user.User

data class UsersResponse(
    @SerializedName("users") var users: List<User>? = null
)
