package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName as c

/**
 * All four fields are non-null Strings with no default value.
 */
data class CountryRegion(
    @c("city")
    val city: String,
    @c("region")
    val region: String,
    @c("nation")
    val nation: String,
    @c("nation_code")
    val nationCode: String
)
