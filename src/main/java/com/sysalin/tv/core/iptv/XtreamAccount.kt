/*
 * Holds an Xtream account's login state and judges expiry by the server's clock rather than the
 * box's. fromResponse checks a login reply. A malformed reply throws IOException, and a refused or
 * expired account throws XtreamAccountRejectedException. It also stamps readAt with both local
 * clocks. toJson and fromStored round-trip the account through shared keys, but a stored account
 * returns without readAt.
 */
package com.sysalin.tv.core.iptv

import android.os.SystemClock
import java.io.IOException
import org.json.JSONObject

/**
 * An expiry of 0 means none, and a connection count is null when it is absent or negative. readAt
 * is declared in the body, so copy and equals ignore it.
 */
data class XtreamAccount(
    val expiresAtSeconds: Long = 0L,
    val isTrial: Boolean = false,
    val activeConnections: Int? = null,
    val maxConnections: Int? = null,
    val serverClockOffsetSeconds: Long = 0L,
    val serverTimezone: String? = null,
    val allowedFormats: List<String> = emptyList(),
) {
    /**
     * Prefers ts, then m3u8, and falls back to ts for any other list, e.g. [rtmp, m3u8] gives
     * m3u8.
     */
    val liveExtension: String
        get() = if (allowedFormats.isEmpty()) "ts"
        else when {
            "ts" in allowedFormats -> "ts"
            "m3u8" in allowedFormats -> "m3u8"
            else -> "ts"
        }

    /**
     * Example: read at box time 1000 with offset 50, then 30 s of uptime later the box clock jumps
     * to 5000. Server time is 5000+50−(5000−1000−30)=1080, so the jump does not count.
     */
    fun isExpired(localNowSeconds: Long = System.currentTimeMillis() / 1000): Boolean =
        expiresAtSeconds > 0L && serverNowSeconds(localNowSeconds) >= expiresAtSeconds

    /** The box's clock and its monotonic clock (ms) when the server's clock was read, for an account read in this run. */
    internal var readAt: Pair<Long, Long>? = null

    /**
     * The server's clock. Since a reading in this run it moves by the monotonic clock: a box that booted on a wrong
     * clock (1970, its build date) and read the account before taking the network's time shifts by as much.
     */
    fun serverNowSeconds(localNowSeconds: Long): Long = localNowSeconds + serverClockOffsetSeconds -
        (readAt?.let { (local, elapsed) -> localNowSeconds - local - (SystemClock.elapsedRealtime() - elapsed) / 1000 } ?: 0L)

    /**
     * Keys must match fromStored. readAt is not written.
     */
    fun toJson(): JSONObject = JSONObject().apply {
        put("expires", expiresAtSeconds)
        put("trial", isTrial)
        put("active", activeConnections)
        put("max", maxConnections)
        put("clock_offset", serverClockOffsetSeconds)
        put("timezone", serverTimezone)
        put("formats", org.json.JSONArray(allowedFormats))
    }

    companion object {
        fun fromResponse(
            response: JSONObject,
            localNowSeconds: Long = System.currentTimeMillis() / 1000,
        ): XtreamAccount {
            // Without user_info the reply is not a login answer.
            val info = response.optJSONObject("user_info") ?: throw IOException("Resposta de login inválida.")
            // Malformed rather than refused: the auth key is missing, or auth is true with a blank
            // status.
            if (!info.has("auth") || info.flag("auth") && info.optString("status").isBlank()) {
                throw IOException("Resposta de login inválida.")
            }
            // The message comes from the lowercased status, and anything other than expired,
            // banned or disabled reads as bad credentials.
            if (!info.flag("auth") || !info.optString("status").trim().equals("Active", ignoreCase = true)) {
                throw XtreamAccountRejectedException(
                    when (info.optString("status").lowercase()) {
                        "expired" -> "Conta expirada."
                        "banned", "disabled" -> "Conta bloqueada no servidor IPTV."
                        else -> "Usuário ou senha inválidos."
                    }
                )
            }

            // The offset is server minus box time, e.g. 1100−1000 gives 100. A missing or
            // non-positive timestamp leaves it at 0.
            val serverNow = response.optJSONObject("server_info")?.optLong("timestamp_now", 0L) ?: 0L
            val account = XtreamAccount(
                expiresAtSeconds = info.optLong("exp_date", 0L).coerceAtLeast(0L),
                isTrial = info.flag("is_trial"),
                activeConnections = info.optString("active_cons").toIntOrNull()?.takeIf { it >= 0 },
                maxConnections = info.optString("max_connections").toIntOrNull()?.takeIf { it >= 0 },
                serverClockOffsetSeconds = if (serverNow > 0L) serverNow - localNowSeconds else 0L,
                serverTimezone = response.optJSONObject("server_info")?.optString("timezone")
                    ?.takeIf { it.isNotBlank() && it != "null" },
                allowedFormats = formats(info.opt("allowed_output_formats")),
            ).apply { readAt = localNowSeconds to SystemClock.elapsedRealtime() }
            // Runs after readAt is set, so expiry uses the server clock just derived.
            if (account.isExpired(localNowSeconds)) throw XtreamAccountRejectedException("Conta expirada.")
            return account
        }

        /**
         * With no readAt, serverNowSeconds adds only the saved offset to the box clock.
         */
        fun fromStored(json: JSONObject) = XtreamAccount(
            expiresAtSeconds = json.optLong("expires"),
            isTrial = json.flag("trial"),
            activeConnections = json.optString("active").toIntOrNull(),
            maxConnections = json.optString("max").toIntOrNull(),
            serverClockOffsetSeconds = json.optLong("clock_offset"),
            serverTimezone = json.optString("timezone").takeIf { it.isNotBlank() && it != "null" },
            allowedFormats = formats(json.opt("formats")),
        )

        /**
         * Takes an array or a string split on comma, semicolon or space, then trims, lowercases,
         * drops blanks and null, and dedupes: "TS, m3u8;ts" gives [ts, m3u8].
         */
        private fun formats(value: Any?) = when (value) {
            is org.json.JSONArray -> (0 until value.length()).map { value.optString(it) }
            is String -> value.split(',', ';', ' ')
            else -> emptyList()
        }.map { it.trim().lowercase() }.filter { it.isNotEmpty() && it != "null" }.distinct()
    }
}
