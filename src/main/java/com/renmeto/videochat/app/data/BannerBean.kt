/*
 * Holds one banner read by Gson: its id, the link it opens and its image address.
 */
package com.renmeto.videochat.app.data

import com.google.gson.annotations.SerializedName

/**
 * Each field has a default, so a key missing from the JSON keeps it.
 */
data class BannerBean(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("target_url")
    var link: String = "",
    @SerializedName("banner_url")
    var imageRes: String = "https://static.images.example/admin/production/images/upload_image/lYN2im7FElihLp7vZd8IPL8fKPmPe4Isq6jTfB8B.jpeg"
)
