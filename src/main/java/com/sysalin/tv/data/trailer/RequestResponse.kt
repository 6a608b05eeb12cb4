package com.sysalin.tv.data.trailer

/** A finished HTTP exchange of the extractor: status, final URL and body text. */
internal data class RequestResponse(
    val ok: Boolean,
    val status: Int,
    val message: String,
    val url: String,
    val body: String,
)
