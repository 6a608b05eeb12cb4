/*
 * Builds OkHttp requests from MdbListHttpRequest and runs them on the IO dispatcher. The path is
 * joined to the configured base URL and the query parameters are encoded onto it. The body is a
 * form, a JSON string, an empty JSON body or none. It returns the status code and the whole body
 * text; a failed status does not throw, but network errors and bad URLs do.
 */
package com.sysalin.tv.data.mdblist

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends [MdbListHttpRequest]s to the configured MDBList host and hands back status and body;
 * error statuses are returned, not thrown, so callers can read OAuth error codes.
 */
class MdbListHttpClient(
    private val configuration: MdbListConfiguration,
    private val client: OkHttpClient = OkHttpClient(),
) {
    /**
     * trimEnd('/') keeps a base ending in "/" from doubling the slash before a path such as
     * "/lists/user"; toHttpUrl throws IllegalArgumentException on a malformed URL.
     */
    suspend fun execute(request: MdbListHttpRequest): MdbListHttpResponse = withContext(Dispatchers.IO) {
        val url = (configuration.baseUrl.trimEnd('/') + request.path).toHttpUrl().newBuilder()
            .apply { request.query.forEach { (name, value) -> addQueryParameter(name, value) } }
            .build()
        // When both are set, the form wins and the JSON is ignored.
        val body = when {
            request.form != null -> FormBody.Builder()
                .apply { request.form.forEach { (name, value) -> add(name, value) } }
                .build()
            request.json != null -> request.json.toRequestBody(JSON)
            else -> null
        }
        // A POST or DELETE with no payload gets an empty JSON body, since OkHttp rejects a POST
        // without a body.
        val httpRequest = Request.Builder()
            .url(url)
            .header("Accept", "application/json")
            .apply { request.accessToken?.let { header("Authorization", "Bearer $it") } }
            .method(request.method.name, body ?: if (request.method == MdbListHttpMethod.GET) null else ByteArray(0).toRequestBody(JSON))
            .build()
        // use closes the response after the body has been read fully into a string; execute
        // blocks, which is why this runs on Dispatchers.IO.
        client.newCall(httpRequest).execute().use { response ->
            MdbListHttpResponse(response.code, response.body.string())
        }
    }

    private companion object {
        val JSON = "application/json".toMediaType()
    }
}
