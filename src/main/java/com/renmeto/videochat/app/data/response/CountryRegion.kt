/*
 * Location response whose city, region, nation and nation_code fields are all non-nullable Strings
 * in Kotlin.
 */
package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName

data class CountryRegion(
    @SerializedName("city")
    val city: String,
    @SerializedName("region")
    val region: String,
    @SerializedName("nation")
    val nation: String,
    @SerializedName("nation_code")
    val nationCode: String
)
