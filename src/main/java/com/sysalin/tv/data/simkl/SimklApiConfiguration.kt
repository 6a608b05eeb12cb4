package com.sysalin.tv.data.simkl

/**
 * The Simkl API host and this app's client id; a blank [clientId] means Simkl can't be used in
 * this build.
 */
data class SimklApiConfiguration(
    val baseUrl: String,
    val clientId: String,
)
