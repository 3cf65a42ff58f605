/*
 * Request body that sends user ids under the Gson name "ids". The three companion factories differ
 * only in how they take ids (a list, a LongArray or one id), and each sets the inherited token
 * before returning the request.
 */
package com.renmeto.videochat.app.data.userprofile

import com.renmeto.videochat.app.data.request.BaseRequest

import com.google.gson.annotations.SerializedName

data class GetOtherInformationReq(@field:SerializedName("ids") var ids: List<Long> = ArrayList()) : BaseRequest() {
    companion object {
        fun build(ids: List<Long>, token: String): GetOtherInformationReq {
            val req = GetOtherInformationReq(ids)
            req.token = token
            return req
        }

        /**
         * toList copies the array into a List, because the field is typed List<Long>.
         */
        fun fromArray(ids: LongArray, token: String): GetOtherInformationReq {
            val req = GetOtherInformationReq(ids.toList())
            req.token = token
            return req
        }

        fun simpleBuild(id: Long, token: String): GetOtherInformationReq {
            val req = GetOtherInformationReq(mutableListOf(id))
            req.token = token
            return req
        }
    }
}
