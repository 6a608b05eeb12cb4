/*
 * Keeps the Trakt access token, refresh token and expiry time of each profile. Every call works on
 * the store of the profile active when it runs. The authentication flow is re-evaluated on each
 * store change and on each profile switch. The one-shot getters read a single snapshot of the
 * active store. saveTokens writes all three values; clear empties the whole store.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.core.profile.ProfileManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/** Trakt tokens of each profile ("trakt_auth" store). */
class TraktAuthDataStore(
    private val factory: ProfileDataStoreFactory,
    private val profileManager: ProfileManager
) {
    private val accessTokenKey = stringPreferencesKey("trakt_access_token")
    private val refreshTokenKey = stringPreferencesKey("trakt_refresh_token")
    private val expiresAtKey = longPreferencesKey("trakt_expires_at")

    /**
     * Signed in when an access token is stored that has not expired, or that has expired but can
     * be refreshed with a stored refresh token.
     */
    fun isEffectivelyAuthenticated(nowEpochSeconds: () -> Long = { System.currentTimeMillis() / 1000 }): Flow<Boolean> =
        profileManager.activeProfileId.transformLatest { id ->
            emitAll(factory.get(id, FEATURE).data.map { prefs ->
                val access = prefs[accessTokenKey]
                // With no token, or a blank one, the answer is false whatever the other keys hold.
                if (access.isNullOrBlank()) return@map false
                val expiresAt = prefs[expiresAtKey] ?: 0L
                // A missing or zero expiry counts as no known expiry and gives true. Example:
                // expiresAt 1000 with now at 2000 gives false with no refresh token, and true if a
                // non-blank refresh token is stored. The clock is read only when the store or
                // profile emits, so the result does not flip on its own when the time passes.
                expiresAt == 0L || expiresAt > nowEpochSeconds() || !prefs[refreshTokenKey].isNullOrBlank()
            })
        }

    suspend fun getAccessToken(): String? = activePrefs()[accessTokenKey]

    suspend fun getRefreshToken(): String? = activePrefs()[refreshTokenKey]

    suspend fun getExpiresAtEpochSeconds(): Long? = activePrefs()[expiresAtKey]

    private suspend fun activePrefs() = factory.get(profileManager.activeProfileId.value, FEATURE).data.first()

    suspend fun saveTokens(accessToken: String, refreshToken: String?, expiresAtEpochSeconds: Long) {
        factory.get(profileManager.activeProfileId.value, FEATURE).edit { prefs ->
            prefs[accessTokenKey] = accessToken
            // A null or blank refresh token removes any earlier one, so a previous refresh token
            // does not stay beside the new access token.
            if (refreshToken.isNullOrBlank()) prefs.remove(refreshTokenKey) else prefs[refreshTokenKey] = refreshToken
            prefs[expiresAtKey] = expiresAtEpochSeconds
        }
    }

    suspend fun clear() {
        factory.get(profileManager.activeProfileId.value, FEATURE).edit { it.clear() }
    }

    companion object {
        const val FEATURE = "trakt_auth"
    }
}
