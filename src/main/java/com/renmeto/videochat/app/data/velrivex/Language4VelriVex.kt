/*
 * Holds the online and busy label strings, with English defaults.
 */
package com.renmeto.videochat.app.data.velrivex

data class Language4VelriVex(
    var online: String = "Online",
    var busy: String = "Busy"
)
