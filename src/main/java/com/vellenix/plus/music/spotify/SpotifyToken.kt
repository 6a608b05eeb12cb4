/*
 * Keeps the access token and the client token for the account's sp_dc cookie, in memory fields
 * mirrored to private preferences. init loads the saved values once; until it runs, the tokens
 * still work but are only held in memory. accessToken holds the mutex while it checks the cache
 * and fetches, so concurrent callers share one request. clientToken fetches and caches without the
 * lock, and invalidate clears both layers.
 */
package com.vellenix.plus.music.spotify

import android.content.Context
import android.content.SharedPreferences
import com.vellenix.plus.music.data.Http
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Spotify web-player tokens for the account whose `sp_dc` cookie is stored in
 * [SpotifyMusicStore]. The access token is cached (in memory and in preferences)
 * until shortly before it expires; [invalidate] drops it.
 */
object SpotifyToken {
    private const val PREF_NAME = "sysalin_spotify_token"
    private const val KEY_ACCESS = "access_token"
    private const val KEY_EXPIRES = "access_expires_ms"
    private const val KEY_CLIENT = "client_token"
    private const val ACCESS_URL = "https://open.spotify.com/get_access_token?reason=transport&productType=web_player"
    private const val CLIENT_TOKEN_URL = "https://clienttoken.spotify.com/v1/clienttoken"
    private const val CLIENT_ID = ""
    private const val CLIENT_VERSION = "1.2.52.404"
    private const val USER_AGENT =
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36"

    /** A token is renewed this long before its stated expiry. */
    private const val EXPIRY_MARGIN_MS = 60_000L

    /**
     * Held only by accessToken, so checking the cache and the fetch that refills it happen as one
     * step.
     */
    private val lock = Mutex()
    @Volatile private var prefs: SharedPreferences? = null
    @Volatile private var access: String? = null
    @Volatile private var expiresAtMs = 0L
    @Volatile private var client: String? = null

    fun init(context: Context) {
        // Only the first call loads anything, and prefs is set last, after the fields it seeds.
        if (prefs != null) return
        val p = context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        access = p.getString(KEY_ACCESS, null)
        expiresAtMs = p.getLong(KEY_EXPIRES, 0L)
        client = p.getString(KEY_CLIENT, null)
        prefs = p
    }

    /** A valid access token, or null without an `sp_dc` cookie or when Spotify treats the cookie as signed out. */
    suspend fun accessToken(): String? = lock.withLock {
        val spdc = SpotifyMusicStore.spdcToken.value
        // A blank cookie means no account is connected, so the result is null with no request.
        if (spdc.isBlank()) return@withLock null
        val cached = access
        // Example: with an expiry at 1,000,000 ms and the 60,000 ms margin, the cache serves until
        // 940,000 ms, and after that a new token is fetched.
        if (cached != null && System.currentTimeMillis() < expiresAtMs - EXPIRY_MARGIN_MS) return@withLock cached
        // The request runs under the lock, so callers waiting behind it find the token this one
        // stored.
        val answer = withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url(ACCESS_URL)
                .header("Cookie", "sp_dc=$spdc")
                .header("User-Agent", USER_AGENT)
                .header("Accept", "application/json")
                .build()
            // A failed response throws out of accessToken, and the cached values stay as they
            // were.
            Http.client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) error("Spotify token: HTTP ${response.code}")
                JSONObject(response.body.string())
            }
        }
        // An anonymous answer means the cookie no longer signs in, so the result is null and
        // nothing is stored.
        if (answer.optBoolean("isAnonymous", false)) return@withLock null
        val token = answer.optString("accessToken").takeIf { it.isNotBlank() } ?: return@withLock null
        access = token
        // Without a stated expiry, the token is kept for one hour from now.
        expiresAtMs = answer.optLong("accessTokenExpirationTimestampMs", System.currentTimeMillis() + 3_600_000L)
        prefs?.edit()?.putString(KEY_ACCESS, token)?.putLong(KEY_EXPIRES, expiresAtMs)?.apply()
        token
    }

    /** The client token the web API asks for besides the access token; null when it can't be had. */
    suspend fun clientToken(): String? {
        // A held client token is returned with no expiry check, and only invalidate drops it.
        client?.let { return it }
        if (CLIENT_ID.isBlank()) return null
        val body = JSONObject().put(
            "client_data",
            JSONObject()
                .put("client_version", CLIENT_VERSION)
                .put("client_id", CLIENT_ID)
                .put("js_sdk_data", JSONObject()),
        ).toString()
        // Any failure becomes null and nothing is stored, so the next call asks again.
        val token = runCatching {
            withContext(Dispatchers.IO) {
                val request = Request.Builder()
                    .url(CLIENT_TOKEN_URL)
                    .header("Accept", "application/json")
                    .post(body.toRequestBody("application/json".toMediaType()))
                    .build()
                Http.client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) null
                    else JSONObject(response.body.string()).optJSONObject("granted_token")?.optString("token")
                }
            }
        }.getOrNull()?.takeIf { it.isNotBlank() }
        if (token != null) {
            client = token
            prefs?.edit()?.putString(KEY_CLIENT, token)?.apply()
        }
        return token
    }

    /** Forgets the cached tokens, so the next request fetches new ones. */
    fun invalidate() {
        // With access null, the next accessToken fetches a new token whatever expiresAtMs holds.
        access = null
        expiresAtMs = 0L
        client = null
        prefs?.edit()?.remove(KEY_ACCESS)?.remove(KEY_EXPIRES)?.remove(KEY_CLIENT)?.apply()
    }
}
