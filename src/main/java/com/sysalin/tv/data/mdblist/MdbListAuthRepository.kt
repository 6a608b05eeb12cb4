/*
 * Runs the MDBList device sign-in and keeps access tokens usable. startDeviceAuthorization stores
 * a new session. pollDeviceAuthorization is then called repeatedly until it returns AUTHORIZED,
 * DENIED or EXPIRED. accessToken serves or refreshes tokens, and disconnect signs out. One mutex
 * serialises start and poll and another serialises refreshes. A false return from a store write
 * means the scope no longer matches and becomes a CancellationException. All times come from the
 * injected clock.
 */
package com.sysalin.tv.data.mdblist

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * MDBList sign-in by device code (OAuth device grant): start shows a code and a link, polling
 * waits for the user to confirm it on mdblist.com, and the tokens are then kept and refreshed
 * before they run out.
 */
class MdbListAuthRepository(
    private val http: MdbListHttpClient,
    private val configuration: MdbListConfiguration,
    private val store: MdbListAuthStore,
    private val now: () -> Long = System::currentTimeMillis,
) {
    /**
     * Serialises start and poll so two polls can't race on the same session and its next poll
     * time.
     */
    private val deviceMutex = Mutex()
    /**
     * Serialises refreshes, so concurrent 401s refresh once and later callers find the new token
     * already stored.
     */
    private val refreshMutex = Mutex()

    val state: StateFlow<MdbListAuthState> = store.state

    fun hasRequiredCredentials(): Boolean = configuration.clientId.isNotBlank()

    suspend fun startDeviceAuthorization(scope: MdbListAuthScope = store.scope()): MdbListDeviceSession =
        deviceMutex.withLock {
            if (!hasRequiredCredentials()) throw MdbListAuthException(MdbListAuthError.MISSING_CLIENT_ID)
            val response = oauth("/oauth/device-authorization/", mapOf("scope" to SCOPE))
            if (!response.isSuccessful) throw MdbListApiException(response.status, response.errorCode())
            val payload = parse(response.body)
            val deviceCode = payload.string("device_code") ?: invalidResponse()
            val userCode = payload.string("user_code") ?: invalidResponse()
            val verificationUri = payload.string("verification_uri") ?: invalidResponse()
            // Without a complete link, one is built by appending user_code: with & when
            // verification_uri already contains a ?, otherwise with ?.
            val complete = payload.string("verification_uri_complete")
                ?: "$verificationUri${if ('?' in verificationUri) '&' else '?'}user_code=$userCode"
            // A missing interval, or one outside 1 to 3600 seconds, becomes 5 seconds.
            val interval = payload["interval"]?.jsonPrimitive?.intOrNull?.takeIf { it in 1..3_600 } ?: DEFAULT_INTERVAL_S
            val startedAt = now()
            val session = MdbListDeviceSession(
                userCode = userCode,
                verificationUri = verificationUri,
                verificationUriComplete = complete,
                expiresAtEpochMs = expiresAt(payload, startedAt),
                intervalSeconds = interval,
                nextPollAtEpochMs = startedAt + interval * 1_000L,
            )
            // A false save means the store no longer matches scope; the resulting
            // CancellationException aborts the start.
            if (!store.saveSession(scope, session, deviceCode)) scopeChanged()
            session
        }

    /**
     * Polls once, and only when the session's interval allows it (otherwise PENDING without a
     * call). `slow_down` lengthens the interval by five seconds; a denied or expired code ends
     * the session.
     */
    suspend fun pollDeviceAuthorization(scope: MdbListAuthScope = store.scope()): MdbListDevicePollResult =
        deviceMutex.withLock {
            // A missing session, or a session for another scope, ends with a
            // CancellationException.
            val session = store.state.value.takeIf { it.scope == scope }?.session ?: scopeChanged()
            val pollAt = now()
            if (pollAt >= session.expiresAtEpochMs) {
                store.cancelSession(scope, MdbListAuthError.CODE_EXPIRED)
                return@withLock MdbListDevicePollResult.EXPIRED
            }
            // An early call makes no request: with a 5 s interval started at t, a poll at t+3 s
            // returns PENDING.
            if (pollAt < session.nextPollAtEpochMs) return@withLock MdbListDevicePollResult.PENDING
            val deviceCode = store.deviceCode(scope) ?: scopeChanged()
            // The next poll time moves forward before the request, so even a failing request keeps
            // the interval.
            store.updateSession(scope, session.copy(nextPollAtEpochMs = pollAt + session.intervalSeconds * 1_000L))
            val response = oauth(
                "/oauth/token/",
                mapOf("grant_type" to DEVICE_GRANT, "device_code" to deviceCode, "scope" to SCOPE),
            )
            if (response.isSuccessful) {
                if (!store.authorize(scope, tokensFrom(response, previousRefreshToken = null))) scopeChanged()
                return@withLock MdbListDevicePollResult.AUTHORIZED
            }
            when (response.errorCode()) {
                "authorization_pending" -> MdbListDevicePollResult.PENDING
                "slow_down" -> {
                    // slow_down turns an interval of 5 into 10, capped at 3600, and the next poll
                    // is measured from now.
                    val interval = (session.intervalSeconds + 5).coerceAtMost(3_600)
                    store.updateSession(
                        scope,
                        session.copy(intervalSeconds = interval, nextPollAtEpochMs = now() + interval * 1_000L),
                    )
                    MdbListDevicePollResult.PENDING
                }
                "access_denied" -> {
                    store.cancelSession(scope, MdbListAuthError.ACCESS_DENIED)
                    MdbListDevicePollResult.DENIED
                }
                "expired_token" -> {
                    store.cancelSession(scope, MdbListAuthError.CODE_EXPIRED)
                    MdbListDevicePollResult.EXPIRED
                }
                else -> throw MdbListApiException(response.status, response.errorCode())
            }
        }

    fun cancelDeviceAuthorization(scope: MdbListAuthScope = store.scope()) {
        store.cancelSession(scope)
    }

    /**
     * A usable access token for [scope]: the stored one while it has more than a minute left and
     * was not just refused ([rejectedAccessToken]), otherwise a refreshed one. A refresh the
     * service refuses signs the profile out with AUTHORIZATION_REVOKED.
     */
    suspend fun accessToken(scope: MdbListAuthScope, rejectedAccessToken: String? = null): String =
        refreshMutex.withLock {
            val current = store.tokens(scope) ?: throw MdbListAuthException(MdbListAuthError.AUTHORIZATION_REVOKED)
            // Another caller already refreshed after this token was refused, so the newer stored
            // token is returned without a second refresh.
            if (rejectedAccessToken != null && current.accessToken != rejectedAccessToken) return@withLock current.accessToken
            // Without a rejection, the token is reused while more than 60 s remain; at 60 s or
            // less it is refreshed early.
            if (rejectedAccessToken == null && current.expiresAtEpochMs - now() > REFRESH_MARGIN_MS) {
                return@withLock current.accessToken
            }
            val response = oauth(
                "/oauth/token/",
                mapOf("grant_type" to "refresh_token", "refresh_token" to current.refreshToken),
            )
            if (!response.isSuccessful) {
                // invalid_grant, invalid_token or a 401 mean the refresh token no longer works, so
                // the sign-in is cleared. Other errors are raised without signing out.
                if (response.errorCode() in setOf("invalid_grant", "invalid_token") || response.status == 401) {
                    store.clearAuth(scope, MdbListAuthError.AUTHORIZATION_REVOKED)
                    throw MdbListAuthException(MdbListAuthError.AUTHORIZATION_REVOKED)
                }
                throw MdbListApiException(response.status, response.errorCode())
            }
            // The service may omit a new refresh token, in which case the current one is kept.
            val tokens = tokensFrom(response, current.refreshToken)
            if (!store.refreshTokens(scope, tokens)) scopeChanged()
            tokens.accessToken
        }

    /** Signs out locally, then asks MDBList to revoke the refresh token; true when it did. */
    suspend fun disconnect(scope: MdbListAuthScope = store.scope()): Boolean {
        // Tokens are read before clearing because the revoke call needs the refresh token.
        val tokens = store.tokens(scope)
        if (!store.clearAuth(scope)) scopeChanged()
        if (tokens == null) return true
        // Any failure here only makes the result false, since the local sign-out already happened;
        // cancellation is rethrown so the coroutine still stops.
        return try {
            http.execute(
                MdbListHttpRequest(
                    method = MdbListHttpMethod.POST,
                    path = "/oauth/revoke_token/",
                    form = mapOf(
                        "client_id" to configuration.clientId,
                        "token" to tokens.refreshToken,
                        "token_type_hint" to "refresh_token",
                    ),
                ),
            ).isSuccessful
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            false
        }
    }

    /**
     * Every OAuth request is a POST form with client_id added to the given fields.
     */
    private suspend fun oauth(path: String, fields: Map<String, String>): MdbListHttpResponse =
        http.execute(
            MdbListHttpRequest(
                method = MdbListHttpMethod.POST,
                path = path,
                form = fields + ("client_id" to configuration.clientId),
            ),
        )

    private fun tokensFrom(response: MdbListHttpResponse, previousRefreshToken: String?): MdbListTokens {
        val payload = parse(response.body)
        val accessToken = payload.string("access_token") ?: invalidResponse()
        // A missing refresh_token reuses the previous one; device polling passes none, so that
        // response must contain it.
        val refreshToken = payload.string("refresh_token") ?: previousRefreshToken ?: invalidResponse()
        val type = payload.string("token_type")
        // A token_type other than Bearer, compared ignoring case, is rejected; an absent type is
        // accepted.
        if (type != null && !type.equals("Bearer", ignoreCase = true)) invalidResponse()
        return MdbListTokens(accessToken, refreshToken, expiresAt(payload, now()))
    }

    private fun expiresAt(payload: JsonObject, from: Long): Long {
        // expires_in must be a positive number of seconds; 3600 counted from 1000 ms gives 3601000
        // ms.
        val seconds = payload["expires_in"]?.jsonPrimitive?.longOrNull?.takeIf { it > 0L } ?: invalidResponse()
        return from + seconds * 1_000L
    }

    private fun parse(body: String): JsonObject =
        runCatching { Json.parseToJsonElement(body) as? JsonObject }.getOrNull() ?: invalidResponse()

    /**
     * Non-primitive values, JSON null and blank strings all read as null.
     */
    private fun JsonObject.string(name: String): String? =
        this[name]?.let { runCatching { it.jsonPrimitive.contentOrNull }.getOrNull() }?.takeIf { it.isNotBlank() }

    private fun invalidResponse(): Nothing = throw MdbListAuthException(MdbListAuthError.INVALID_RESPONSE)

    /**
     * Used whenever the store rejects a write or holds no session or code for the given scope.
     */
    private fun scopeChanged(): Nothing = throw CancellationException("The MDBList profile changed")

    private companion object {
        const val SCOPE = "write"
        const val DEVICE_GRANT = "urn:ietf:params:oauth:grant-type:device_code"
        const val DEFAULT_INTERVAL_S = 5
        const val REFRESH_MARGIN_MS = 60_000L
    }
}
