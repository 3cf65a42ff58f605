/*
 * Gson-mapped deployment button; isLink and btnType stay raw integers, so the code that reads them
 * decides what they mean.
 */
package app.deployment

import com.google.gson.annotations.SerializedName

data class BasicDeploymentBtnBean(
    @SerializedName("btn_key")
    val text: String,
    @SerializedName("btn_val")
    val link: String,
    @SerializedName("is_link")
    val isLink: Int,
    @SerializedName("btn_type")
    val btnType: Int,
)
