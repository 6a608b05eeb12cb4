package com.sysalin.tv.data.simkl

/**
 * Sends one HTTP request; [body] is JSON and is only attached to methods that carry one.
 */
interface SimklHttpEngine {
    suspend fun execute(method: String, url: String, headers: Map<String, String>, body: String): SimklRawHttpResponse
}
