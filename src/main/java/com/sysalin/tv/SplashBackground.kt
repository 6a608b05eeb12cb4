/*
 * Holds optional splash background values; with no arguments, every field is null or false.
 */
package com.sysalin.tv

data class SplashBackground(
    val profileColorHex: String? = null,
    val backgroundUrl: String? = null,
    val backgroundCacheKey: String? = null,
    val skipGradient: Boolean = false,
    val brandWordmarkRes: Int? = null
)
