package com.sysalin.tv.domain.model

/**
 * Headers a stream needs: [request] ones are sent with each request, [response] ones are what a
 * proxy should add to the answer.
 */
data class ProxyHeaders(
    val request: Map<String, String>?,
    val response: Map<String, String>?
)
