package com.vellenix.plus

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.sysalin.tv.core.qr.QrCodeGenerator
import com.vellenix.plus.music.data.Http
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONObject

/**
 * Signing the YouTube screens in to a Google account with the TV device flow:
 * the screen shows a code (and a QR of the sign-in link), the user confirms it
 * on a phone, and the screen polls until the token arrives. The refresh token
 * and the account name are kept in preferences. Callbacks run on the main thread.
 */
object YoutubeAccount {

    /** A pending sign-in: [userCode] to type at [verificationUrl]; [qrUrl] opens it with the code filled in. */
    data class DeviceCode(
        val deviceCode: String,
        val userCode: String,
        val verificationUrl: String,
        val intervalSeconds: Int,
        val expiresInSeconds: Int,
    ) {
        val qrUrl: String get() = "$verificationUrl?user_code=$userCode"
    }

    private const val PREFS = "youtube_account"
    private const val KEY_REFRESH = "refresh_token"
    private const val KEY_NAME = "account_name"
    private const val DEVICE_CODE_URL = "https://oauth2.googleapis.com/device/code"
    private const val TOKEN_URL = "https://oauth2.googleapis.com/token"
    private const val REVOKE_URL = "https://oauth2.googleapis.com/revoke"
    private const val CHANNEL_URL = "https://www.googleapis.com/youtube/v3/channels?part=snippet&mine=true"
    private const val CLIENT_ID = ""
    private const val CLIENT_SECRET = ""
    private const val SCOPE = "https://www.googleapis.com/auth/youtube"
    private const val DEVICE_GRANT = "urn:ietf:params:oauth:grant-type:device_code"

    private val main = Handler(Looper.getMainLooper())

    /** The access token last had from the refresh token, and when it stops being valid. */
    @Volatile private var access: String? = null
    @Volatile private var accessExpiresAtMs = 0L

    fun isSignedIn(context: Context): Boolean = !prefs(context).getString(KEY_REFRESH, null).isNullOrBlank()

    /** The signed-in account's channel name; blank when unknown or signed out. */
    fun accountName(context: Context): String = prefs(context).getString(KEY_NAME, null).orEmpty()

    /** Forgets the account on this device and revokes its token (best effort, in the background). */
    fun signOut(context: Context) {
        val token = prefs(context).getString(KEY_REFRESH, null)
        prefs(context).edit().remove(KEY_REFRESH).remove(KEY_NAME).apply()
        access = null
        if (token.isNullOrBlank()) return
        Thread({
            runCatching {
                val request = Request.Builder().url(REVOKE_URL)
                    .post(FormBody.Builder().add("token", token).build()).build()
                Http.client.newCall(request).execute().close()
            }
        }, "youtube-signout").start()
    }

    /**
     * An access token of the signed-in account, renewed from the stored refresh token a minute
     * before it runs out; null when signed out or when Google refuses. Blocks.
     */
    fun accessToken(context: Context): String? {
        val refresh = prefs(context).getString(KEY_REFRESH, null)?.takeIf { it.isNotBlank() } ?: return null
        access?.let { if (System.currentTimeMillis() < accessExpiresAtMs) return it }
        val answer = runCatching {
            post(
                TOKEN_URL,
                FormBody.Builder()
                    .add("client_id", CLIENT_ID)
                    .add("client_secret", CLIENT_SECRET)
                    .add("refresh_token", refresh)
                    .add("grant_type", "refresh_token")
                    .build(),
            )
        }.getOrNull() ?: return null
        val token = answer.optString("access_token").takeIf { it.isNotBlank() } ?: return null
        accessExpiresAtMs = System.currentTimeMillis() + (answer.optLong("expires_in", 3600L) - 60L) * 1000L
        access = token
        return token
    }

    /** Asks Google for a sign-in code; [onResult] gets null when none could be had. */
    fun requestDeviceCode(context: Context, onResult: (DeviceCode?) -> Unit) {
        Thread({
            val code = runCatching {
                val json = post(DEVICE_CODE_URL, FormBody.Builder().add("client_id", CLIENT_ID).add("scope", SCOPE).build())
                DeviceCode(
                    deviceCode = json.getString("device_code"),
                    userCode = json.getString("user_code"),
                    verificationUrl = json.optString("verification_url").ifBlank { json.optString("verification_uri") },
                    intervalSeconds = json.optInt("interval", 5).coerceAtLeast(1),
                    expiresInSeconds = json.optInt("expires_in", 1800),
                )
            }.getOrNull()
            main.post { onResult(code) }
        }, "youtube-device-code").start()
    }

    /** The sign-in link as a QR image of [pixelSize] pixels; null when it can't be drawn. */
    fun qrBitmap(url: String, pixelSize: Int): Bitmap? = runCatching { QrCodeGenerator.generate(url, pixelSize) }.getOrNull()

    /**
     * Polls for the token of [code] until the user confirms (true), the code expires
     * or is refused (false), or [isCancelled] turns true (no callback then).
     */
    fun pollToken(context: Context, code: DeviceCode, isCancelled: () -> Boolean, onResult: (Boolean) -> Unit) {
        val app = context.applicationContext
        Thread({
            var interval = code.intervalSeconds * 1000L
            val deadline = System.currentTimeMillis() + code.expiresInSeconds * 1000L
            var ok = false
            while (System.currentTimeMillis() < deadline) {
                Thread.sleep(interval)
                if (isCancelled()) return@Thread
                val answer = runCatching {
                    post(
                        TOKEN_URL,
                        FormBody.Builder()
                            .add("client_id", CLIENT_ID)
                            .add("client_secret", CLIENT_SECRET)
                            .add("device_code", code.deviceCode)
                            .add("grant_type", DEVICE_GRANT)
                            .build(),
                        acceptErrors = true,
                    )
                }.getOrNull() ?: continue
                when (answer.optString("error")) {
                    "" -> {
                        val refresh = answer.optString("refresh_token")
                        if (refresh.isBlank()) break
                        val name = runCatching { channelName(answer.optString("access_token")) }.getOrNull().orEmpty()
                        prefs(app).edit().putString(KEY_REFRESH, refresh).putString(KEY_NAME, name).apply()
                        ok = true
                        break
                    }
                    "authorization_pending" -> Unit
                    "slow_down" -> interval += 5_000L
                    else -> break
                }
            }
            if (isCancelled()) return@Thread
            main.post { onResult(ok) }
        }, "youtube-device-poll").start()
    }

    private fun channelName(accessToken: String): String {
        val request = Request.Builder().url(CHANNEL_URL).header("Authorization", "Bearer $accessToken").build()
        return Http.client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return ""
            JSONObject(response.body.string()).optJSONArray("items")?.optJSONObject(0)
                ?.optJSONObject("snippet")?.optString("title").orEmpty()
        }
    }

    private fun post(url: String, body: FormBody, acceptErrors: Boolean = false): JSONObject {
        val request = Request.Builder().url(url).post(body).build()
        return Http.client.newCall(request).execute().use { response ->
            val text = response.body.string()
            if (!response.isSuccessful && !acceptErrors) error("HTTP ${response.code}")
            JSONObject(text)
        }
    }

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
