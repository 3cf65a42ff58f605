/*
 * Response that wraps an upload_request object using the profile-picture upload type; it stays
 * null when the key is absent.
 */
package com.renmeto.videochat.app.data.ban

import com.renmeto.videochat.app.data.response.GetProfilePicturesResponse

import com.google.gson.annotations.SerializedName

data class RespGetUploadScreenshotData(
    @SerializedName("upload_request")
    var uploadRequest: GetProfilePicturesResponse.UploadRequest? = null
)
