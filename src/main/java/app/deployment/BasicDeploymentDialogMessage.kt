package app.deployment

/**
 * picShow and canClose are flags where 1 means on. expireTime is a countdown in seconds. A lower
 * weight is shown first.
 */
data class BasicDeploymentDialogMessage(
    @sa.c("id")
    val id: Long,
    @sa.c("type")
    val type: Int,
    @sa.c("weight")
    val weight: Int,
    @sa.c("title_key")
    val title: String?,
    @sa.c("pic_list")
    val picList: List<BannerBean>?,
    @sa.c("pic_show")
    val picShow: Int,
    @sa.c("desc_key")
    val descText: String?,
    @sa.c("button_list")
    val btnList: List<BasicDeploymentBtnBean>?,
    @sa.c("can_close")
    val canClose: Int,
    @sa.c("expire_time")
    val expireTime: Long,
    @sa.c("h5_url")
    val link: String?,
)
