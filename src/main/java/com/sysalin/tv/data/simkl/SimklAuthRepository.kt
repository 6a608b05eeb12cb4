/*
 * Runs Simkl's PIN sign-in and keeps its outcome in SimklAuthStorage. startPinAuthorization
 * fetches a code and stores a SimklPinSession. pollPinAuthorization is then called repeatedly,
 * honouring the session's next-poll time and expiry, until it returns AUTHORIZED or EXPIRED. Both
 * calls hold one Mutex, so a start and a poll, or two polls, never interleave their storage reads
 * and writes. state mirrors storage, so sign-in, sign-out and the stored user name all show up
 * there.
 */
package com.sysalin.tv.data.simkl

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Simkl sign-in by PIN: start shows a code to enter at simkl.com/pin, polling waits for it, and
 * the token is then kept for the profile (Simkl tokens don't expire).
 */
class SimklAuthRepository @JvmOverloads constructor(
    private val apiClient: SimklApiClient,
    private val configuration: SimklApiConfiguration,
    private val storage: SimklAuthStorage,
    private val now: () -> Long = System::currentTimeMillis,
) {
    private val mutex = Mutex()

    val state: StateFlow<SimklAuthState> = storage.state

    fun hasRequiredCredentials(): Boolean = configuration.clientId.isNotBlank()

    suspend fun startPinAuthorization(): SimklPinSession = mutex.withLock {
        check(hasRequiredCredentials()) { "Simkl is not configured in this build" }
        // The profile id is read before the network call, so the session is saved for the profile
        // that started it. Storage refuses the write if another profile is active by then.
        val profileId = storage.state.value.profileId
        val payload = parse(apiClient.execute(SimklApiRequest(SimklHttpMethod.GET, "/oauth/pin", authenticated = false)))
        val userCode = payload.string("user_code") ?: throw SimklApiException(200, "Simkl sent no PIN")
        // A missing interval or one outside 1..3600 s falls back to 5 s, and a missing or
        // non-positive expires_in falls back to 900 s. For example, with interval 5, expiry 900
        // and start T, the PIN expires at T+900000 ms and the first poll is allowed at T+5000 ms.
        val interval = payload["interval"]?.jsonPrimitive?.intOrNull?.takeIf { it in 1..3_600 } ?: DEFAULT_INTERVAL_S
        val expiresIn = payload["expires_in"]?.jsonPrimitive?.longOrNull?.takeIf { it > 0 } ?: DEFAULT_EXPIRY_S
        val startedAt = now()
        val session = SimklPinSession(
            userCode = userCode,
            verificationUrl = payload.string("verification_url") ?: DEFAULT_VERIFICATION_URL,
            expiresAtEpochMs = startedAt + expiresIn * 1_000L,
            intervalSeconds = interval,
            nextPollAtEpochMs = startedAt + interval * 1_000L,
        )
        storage.saveSession(profileId, session)
        session
    }

    /** Polls once when the interval allows it; an expired PIN ends the session. */
    suspend fun pollPinAuthorization(): SimklPinPollResult = mutex.withLock {
        val state = storage.state.value
        // When no session is stored (never started, or already cleared), the poll reports EXPIRED.
        val session = state.session ?: return@withLock SimklPinPollResult.EXPIRED
        val pollAt = now()
        if (pollAt >= session.expiresAtEpochMs) {
            storage.clearSession(state.profileId)
            return@withLock SimklPinPollResult.EXPIRED
        }
        // Before the next allowed time, PENDING is returned without any network call.
        if (pollAt < session.nextPollAtEpochMs) return@withLock SimklPinPollResult.PENDING
        // The next-poll time is moved forward before the request, so a request that throws still
        // spaces the next attempt by the interval. For example, a poll at T with a 5 s interval
        // allows the next one at T+5000.
        storage.saveSession(state.profileId, session.copy(nextPollAtEpochMs = pollAt + session.intervalSeconds * 1_000L))
        val payload = parse(
            apiClient.execute(SimklApiRequest(SimklHttpMethod.GET, "/oauth/pin/${session.userCode}", authenticated = false)),
        )
        val token = payload.string("access_token")
        // Any answer other than result "OK" with a non-blank access_token keeps the session
        // waiting.
        if (payload.string("result") != "OK" || token == null) return@withLock SimklPinPollResult.PENDING
        storage.authorize(state.profileId, token)
        // A failed user-name lookup is ignored. The sign-in still counts, and the name stays
        // unset.
        runCatching { loadUserName(state.profileId) }
        SimklPinPollResult.AUTHORIZED
    }

    fun disconnect() {
        storage.clear(storage.state.value.profileId)
    }

    private suspend fun loadUserName(profileId: Int) {
        // This is a signed-in request, so it uses the token that authorize stored just before.
        val body = apiClient.execute(SimklApiRequest(SimklHttpMethod.POST, "/users/settings"))
        val settings = lenientJson.decodeFromString(SimklUserSettingsResponse.serializer(), body)
        storage.saveUserName(profileId, settings.user?.name)
    }

    /**
     * A malformed body, or one that isn't a JSON object, raises SimklApiException with code 200,
     * because the HTTP call itself succeeded.
     */
    private fun parse(body: String): JsonObject =
        runCatching { Json.parseToJsonElement(body).jsonObject }.getOrNull()
            ?: throw SimklApiException(200, "Simkl sent an unreadable answer")

    /**
     * Objects, arrays and blank strings read as null, so a caller sees them the same as a missing
     * field.
     */
    private fun JsonObject.string(name: String): String? =
        this[name]?.let { runCatching { it.jsonPrimitive.contentOrNull }.getOrNull() }?.takeIf { it.isNotBlank() }

    private companion object {
        val lenientJson = Json { ignoreUnknownKeys = true }
        const val DEFAULT_INTERVAL_S = 5
        const val DEFAULT_EXPIRY_S = 900L
        const val DEFAULT_VERIFICATION_URL = "https://simkl.com/pin"
    }
}
