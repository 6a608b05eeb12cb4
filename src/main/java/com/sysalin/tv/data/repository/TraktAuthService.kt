package com.sysalin.tv.data.repository

import android.content.Context
import android.util.Log
import com.sysalin.tv.R
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.network.safeApiCall
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import com.sysalin.tv.data.local.TraktAuthDataStore
import com.sysalin.tv.data.remote.api.TRAKT_CLIENT_ID
import com.sysalin.tv.data.remote.api.TRAKT_CLIENT_SECRET
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.dto.trakt.TraktDeviceCodeRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktDeviceCodeResponseDto
import com.sysalin.tv.data.remote.dto.trakt.TraktDeviceTokenRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktRefreshTokenRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktRevokeRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktTokenResponseDto
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.Response

/**
 * The active profile's Trakt session: device-code sign-in, tokens kept fresh, and authorized
 * calls. An access token close to expiry is refreshed first; a call answered 401 is retried once
 * after a refresh; a refresh Trakt refuses ends the session (tokens cleared, a notice queued).
 */
@Singleton
class TraktAuthService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val traktApi: TraktApi,
    private val traktAuthDataStore: TraktAuthDataStore,
    private val authSessionNoticeDataStore: AuthSessionNoticeDataStore
) {
    private val refreshMutex = Mutex()

    val isAuthenticated: Flow<Boolean> = traktAuthDataStore.isEffectivelyAuthenticated()

    /** Step one of the sign-in: the code the user enters at Trakt's verification URL. */
    suspend fun startDeviceAuthorization(): NetworkResult<TraktDeviceCodeResponseDto> =
        safeApiCall(context) { traktApi.requestDeviceCode(TraktDeviceCodeRequestDto(clientId = TRAKT_CLIENT_ID)) }

    /** Step two, repeated every `interval` seconds: asks whether the user approved [deviceCode]. */
    suspend fun pollDeviceToken(deviceCode: String): TraktDeviceTokenPoll {
        val response = try {
            traktApi.requestDeviceToken(
                TraktDeviceTokenRequestDto(code = deviceCode, clientId = TRAKT_CLIENT_ID, clientSecret = TRAKT_CLIENT_SECRET)
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return TraktDeviceTokenPoll.Failed(e.message ?: context.getString(R.string.network_error_unknown))
        }
        val body = response.body()
        return when {
            response.isSuccessful && body != null -> {
                saveTokens(body)
                TraktDeviceTokenPoll.Authorized
            }
            response.code() == 400 -> TraktDeviceTokenPoll.Pending
            response.code() == 429 -> TraktDeviceTokenPoll.SlowDown
            response.code() == 404 || response.code() == 410 -> TraktDeviceTokenPoll.Expired
            response.code() == 409 || response.code() == 418 -> TraktDeviceTokenPoll.Denied
            else -> TraktDeviceTokenPoll.Failed(response.errorMessage)
        }
    }

    /**
     * Runs [call] with `Bearer <token>`; null when the profile is not signed in or the session
     * could not be kept. A 401 answer triggers one refresh and one retry.
     */
    suspend fun <T> executeAuthorizedRequest(call: suspend (authHeader: String) -> Response<T>): Response<T>? {
        val token = validAccessToken() ?: return null
        val response = call("Bearer $token")
        if (response.code() != 401) return response
        val refreshed = refreshAccessToken(expiredToken = token) ?: return null
        return call("Bearer $refreshed")
    }

    /** Revokes the token at Trakt (best effort) and forgets it on this profile. */
    suspend fun signOut() {
        traktAuthDataStore.getAccessToken()?.let { token ->
            try {
                traktApi.revokeToken(TraktRevokeRequestDto(token = token, clientId = TRAKT_CLIENT_ID, clientSecret = TRAKT_CLIENT_SECRET))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w(TAG, "Token revoke failed: ${e.message}")
            }
        }
        traktAuthDataStore.clear()
    }

    private suspend fun validAccessToken(): String? {
        val token = traktAuthDataStore.getAccessToken()?.takeIf { it.isNotBlank() } ?: return null
        val expiresAt = traktAuthDataStore.getExpiresAtEpochSeconds() ?: 0L
        val expiringSoon = expiresAt != 0L && expiresAt - nowEpochSeconds() < REFRESH_MARGIN_SECONDS
        return if (expiringSoon) refreshAccessToken(expiredToken = token) else token
    }

    /** One refresh at a time; a caller that waited gets the token another caller just got. */
    private suspend fun refreshAccessToken(expiredToken: String): String? = refreshMutex.withLock {
        val current = traktAuthDataStore.getAccessToken()
        if (current != null && current != expiredToken) return@withLock current
        val refreshToken = traktAuthDataStore.getRefreshToken()?.takeIf { it.isNotBlank() }
        if (refreshToken == null) {
            endSession()
            return@withLock null
        }
        val response = try {
            traktApi.refreshToken(
                TraktRefreshTokenRequestDto(refreshToken = refreshToken, clientId = TRAKT_CLIENT_ID, clientSecret = TRAKT_CLIENT_SECRET)
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Offline: keep the session, the next call tries again.
            Log.w(TAG, "Token refresh failed: ${e.message}")
            return@withLock null
        }
        val body = response.body()
        when {
            response.isSuccessful && body != null -> {
                saveTokens(body)
                body.accessToken
            }
            response.code() == 400 || response.code() == 401 -> {
                endSession()
                null
            }
            else -> null
        }
    }

    private suspend fun saveTokens(tokens: TraktTokenResponseDto) {
        traktAuthDataStore.saveTokens(
            accessToken = tokens.accessToken,
            refreshToken = tokens.refreshToken,
            expiresAtEpochSeconds = tokens.createdAt + tokens.expiresIn
        )
    }

    /** Trakt no longer accepts this session: sign the profile out and tell the user at next start. */
    private suspend fun endSession() {
        Log.w(TAG, "Trakt session ended, signing out")
        traktAuthDataStore.clear()
        authSessionNoticeDataStore.setPendingNotice(context.getString(R.string.trakt_session_expired))
    }

    private fun nowEpochSeconds(): Long = System.currentTimeMillis() / 1000

    private companion object {
        const val TAG = "TraktAuthService"
        const val REFRESH_MARGIN_SECONDS = 5 * 60L
    }
}
