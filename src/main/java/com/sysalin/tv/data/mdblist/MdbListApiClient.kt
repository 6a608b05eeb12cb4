/*
 * Sends authenticated GET and POST requests for a profile, getting the access token from the auth
 * repository. It clears the stored sign-in when the API keeps refusing. Both public calls funnel
 * into send, which returns the raw response body for callers to decode.
 */
package com.sysalin.tv.data.mdblist

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Signed-in calls to the MDBList API. A call refused with 401 is retried once with a refreshed
 * token; errors come back as [MdbListApiException] (429 marks a rate limit).
 */
class MdbListApiClient(
    private val http: MdbListHttpClient,
    private val auth: MdbListAuthRepository,
    private val store: MdbListAuthStore,
) {
    suspend fun get(scope: MdbListAuthScope, path: String, query: Map<String, String> = emptyMap()): String =
        send(scope, MdbListHttpMethod.GET, path, query, json = null)

    suspend fun post(scope: MdbListAuthScope, path: String, json: String): String =
        send(scope, MdbListHttpMethod.POST, path, emptyMap(), json)

    /** Reads the signed-in account and keeps it with the sign-in. */
    suspend fun loadUser(scope: MdbListAuthScope): MdbListUser {
        val text = get(scope, "/user")
        // A body that isn't a JSON object raises INVALID_RESPONSE; missing or non-numeric fields
        // just become null.
        val body = runCatching { Json.parseToJsonElement(text) as? JsonObject }.getOrNull()
            ?: throw MdbListAuthException(MdbListAuthError.INVALID_RESPONSE)
        val user = MdbListUser(
            userId = body["user_id"]?.jsonPrimitive?.longOrNull,
            username = body["username"]?.jsonPrimitive?.contentOrNull,
        )
        // The user is saved only after parsing succeeds.
        store.saveUser(scope, user)
        return user
    }

    private suspend fun send(
        scope: MdbListAuthScope,
        method: MdbListHttpMethod,
        path: String,
        query: Map<String, String>,
        json: String?,
    ): String {
        var token = auth.accessToken(scope)
        var response = http.execute(MdbListHttpRequest(method, path, query, json = json, accessToken = token))
        // On a 401, the rejected token is handed back so the repository refreshes instead of
        // returning the same token. A second 401 signs the profile out with AUTHORIZATION_REVOKED.
        if (response.status == 401) {
            token = auth.accessToken(scope, rejectedAccessToken = token)
            response = http.execute(MdbListHttpRequest(method, path, query, json = json, accessToken = token))
            if (response.status == 401) {
                store.clearAuth(scope, MdbListAuthError.AUTHORIZATION_REVOKED)
                throw MdbListAuthException(MdbListAuthError.AUTHORIZATION_REVOKED)
            }
        }
        // Any other failed status raises MdbListApiException carrying the status and the
        // response's error code.
        if (!response.isSuccessful) throw MdbListApiException(response.status, response.errorCode())
        return response.body
    }
}
