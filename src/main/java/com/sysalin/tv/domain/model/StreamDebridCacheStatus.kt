/*
 * One debrid provider's cache check result for a stream, with optional cached name and size.
 */
package com.sysalin.tv.domain.model

data class StreamDebridCacheStatus(
    val providerId: String,
    val providerName: String,
    val state: StreamDebridCacheState,
    val cachedName: String? = null,
    val cachedSize: Long? = null
)
