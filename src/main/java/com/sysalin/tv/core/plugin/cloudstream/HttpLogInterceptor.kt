/*
 * Appends a line per request with its method and URL, then one with the status and body length, or
 * one with the failure, which is then rethrown.
 */
package com.sysalin.tv.core.plugin.cloudstream

/**
 * OkHttp interceptor that records every request/response for diagnostic logging.
 */
class HttpLogInterceptor(private val httpLog: MutableList<String>) : okhttp3.Interceptor {
    override fun intercept(chain: okhttp3.Interceptor.Chain): okhttp3.Response {
        val req = chain.request()
        httpLog.add("→ ${req.method} ${req.url}")
        return try {
            val resp = chain.proceed(req)
            // An unknown length reads -1; "?" only appears when there is no body.
            val ct = resp.body?.contentLength() ?: "?"
            httpLog.add("← ${resp.code} ($ct bytes)")
            resp
        } catch (e: Exception) {
            httpLog.add("← FAILED: ${e.javaClass.simpleName}: ${e.message?.take(80)}")
            throw e
        }
    }
}
