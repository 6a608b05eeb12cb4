package com.sysalin.tv.data.simkl

import okhttp3.ResponseBody

data class SimklRawHttpResponse(
    val code: Int,
    val body: String,
    val headers: Map<String, String> = emptyMap(),
)

/** The body as text; a body that can't be read counts as empty. */
internal fun ResponseBody?.readSimklResponseBodyOrEmpty(): String =
    this?.let { runCatching { it.string() }.getOrNull() } ?: ""
