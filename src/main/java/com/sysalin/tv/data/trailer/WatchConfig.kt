/*
 * Holds an optional apiKey and visitorData string as one immutable value.
 */
package com.sysalin.tv.data.trailer

/**
 * Either field may be null; equality compares both fields.
 */
internal data class WatchConfig(
    val apiKey: String?,
    val visitorData: String?,
)
