/*
 * Holds a user's basic profile, built either directly or from a BasicUserResp; on the second path
 * a missing gender is filled in.
 */
package com.renmeto.videochat.app.data

import com.renmeto.videochat.app.data.response.BasicUserResp
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * 基本用户信息
 */
data class BasicUser(
    val uid: Long,
    val age: Int,
    val appName: String,
    val firstName: String,
    val gender: String,
    val iconMini: String,
    val money: Int,
    val nation: String,
    val nationCode: String
) {
    /**
     * Arguments are passed by position, so their order must match the primary constructor; userId
     * becomes uid and the others copy across unchanged.
     */
    constructor(resp: BasicUserResp) : this(
        resp.userId,
        resp.age,
        resp.appName,
        resp.firstName,
        if (resp.gender.isNullOrEmpty()) {
            // A missing gender is reported and falls back to male
            FirebaseCrashlytics.getInstance()
                .recordException(IllegalStateException("BasicUser gender is null Uid = ${resp.userId}"))
            "M"
        } else {
            // Any non-empty gender is kept exactly as sent.
            resp.gender
        },
        resp.iconMini,
        resp.money,
        resp.nation,
        resp.nationCode
    )
}
