/*
 * Wraps a list of users, which defaults to an empty ArrayList.
 */
package com.renmeto.videochat.app.data

import com.renmeto.videochat.app.data.user.User
import java.util.ArrayList

data class BigRUserResp(var list: List<User> = ArrayList())
