package com.sysalin.tv.data.simkl

import java.net.URLEncoder

/**
 * Calls the Simkl API with the client id header and, for signed-in calls, the active profile's
 * token. A 401 on a signed-in call means the token was revoked: the profile is signed out.
 */
class SimklApiClient(
    private val engine: SimklHttpEngine,
    private val configuration: SimklApiConfiguration,
    private val storage: SimklAuthStorage,
) {
    suspend fun execute(request: SimklApiRequest): String {
        val token = if (request.authenticated) {
            storage.accessToken() ?: throw SimklApiException(401, "Not signed in to Simkl")
        } else {
            null
        }
        val headers = buildMap {
            put("Content-Type", "application/json")
            put("simkl-api-key", configuration.clientId)
            token?.let { put("Authorization", "Bearer $it") }
        }
        val query = (request.query + ("client_id" to configuration.clientId)).entries.joinToString("&") { (name, value) ->
            URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8")
        }
        val url = configuration.baseUrl.trimEnd('/') + request.path + "?" + query
        val response = engine.execute(request.method.name, url, headers, request.body)
        if (response.code == 401 && token != null) {
            storage.signOut(token)
        }
        if (response.code !in 200..299) {
            throw SimklApiException(response.code, "Simkl request failed (${response.code})")
        }
        return response.body
    }
}
