/*
 * Base response whose JSON data object is parsed into a CountryRegion.
 */
package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName

data class GetCountryRegionResponse(@SerializedName("data") val countryRegion: CountryRegion) :
  BaseResponse()
