/*
 * Gson model of one deployment message as read by DeploymentBannerView: picShow and canClose only
 * count when equal to 1, a positive expireTime is taken as seconds for a countdown, and null or
 * empty text and lists leave their views hidden.
 */
package app.deployment

import com.google.gson.annotations.SerializedName

data class BasicDeploymentDialogMessage(
    @SerializedName("id")
    val id: Long,
    @SerializedName("type")
    val type: Int,
    @SerializedName("weight")
    val weight: Int,
    @SerializedName("title_key")
    val title: String?,
    @SerializedName("pic_list")
    val picList: List<BannerBean>?,
    @SerializedName("pic_show")
    val picShow: Int,
    @SerializedName("desc_key")
    val descText: String?,
    @SerializedName("button_list")
    val btnList: List<BasicDeploymentBtnBean>?,
    @SerializedName("can_close")
    val canClose: Int,
    @SerializedName("expire_time")
    val expireTime: Long,
    @SerializedName("h5_url")
    val link: String?,
)
