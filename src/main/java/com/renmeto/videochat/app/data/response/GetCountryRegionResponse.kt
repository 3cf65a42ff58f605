package com.renmeto.videochat.app.data.response

import sa.c

/**
 * countryRegion has no default, so it must always be supplied.
 */
data class GetCountryRegionResponse(@c("data") val countryRegion: CountryRegion) :
  BaseResponse()
