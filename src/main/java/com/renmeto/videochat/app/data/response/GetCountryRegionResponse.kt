package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName as c

/**
 * countryRegion has no default, so it must always be supplied.
 */
data class GetCountryRegionResponse(@c("data") val countryRegion: CountryRegion) :
  BaseResponse()
