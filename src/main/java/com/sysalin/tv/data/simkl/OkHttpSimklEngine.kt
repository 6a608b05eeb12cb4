/*
 * Implements SimklHttpEngine on OkHttp: each execute call builds a request from the method, URL,
 * headers and a JSON body, runs it blocking on the IO dispatcher, and returns the status code,
 * body text and headers, with each header name's values joined by commas.
 */
package com.sysalin.tv.data.simkl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class OkHttpSimklEngine(
    private val client: OkHttpClient,
) : SimklHttpEngine {
    override suspend fun execute(
        method: String,
        url: String,
        headers: Map<String, String>,
        body: String,
    ): SimklRawHttpResponse = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(url)
            .apply { headers.forEach { (name, value) -> header(name, value) } }
            .apply {
                // The body is always built as JSON, but GET never sends it; only POST and DELETE
                // attach it.
                val requestBody = body.toRequestBody(JSON_MEDIA_TYPE)
                // A method other than GET, POST or DELETE throws before any call is made.
                when (method) {
                    "GET" -> get()
                    "POST" -> post(requestBody)
                    "DELETE" -> delete(requestBody)
                    else -> throw IllegalArgumentException("Unsupported Simkl method")
                }
            }
            .build()

        // use closes the response once its body and headers are read.
        client.newCall(request).execute().use { response ->
            SimklRawHttpResponse(
                code = response.code,
                body = response.body.readSimklResponseBodyOrEmpty(),
                headers = response.headers.toMultimap().mapValues { (_, values) -> values.joinToString(",") },
            )
        }
    }

    private companion object {
        val JSON_MEDIA_TYPE = "application/json".toMediaType()
    }
}
