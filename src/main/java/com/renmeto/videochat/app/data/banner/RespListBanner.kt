/*
 * Holds the parsed banner list, which defaults to an empty list.
 */
package com.renmeto.videochat.app.data.banner

import com.renmeto.videochat.app.data.BannerBean

data class RespListBanner(var list: List<BannerBean> = emptyList())
