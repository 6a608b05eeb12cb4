package com.re3.game

import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The game server client: its address and the signed headers every request to it carries
 * (X-GTA-Time plus an HMAC of method, path, time and body). The server answers 401 with its own
 * X-GTA-Time when the device clock is off; noteServerTime keeps that offset for the next signature.
 */
class MultiplayerClient {
    companion object {
        /** Game server address; hidden in this build, so blank. */
        private const val API_BASE_URL = ""

        /** Request signing key; hidden in this build, so blank (requests then go unsigned and are refused). */
        private const val SIGNING_KEY = ""

        /** A server time within this many seconds of the corrected clock is no reason to retry. */
        private const val SKEW_TOLERANCE_S = 5L

        @Volatile
        private var serverOffsetS = 0L

        /** The configured game server base URL, or null when this build has none. */
        @JvmStatic
        fun apiBaseUrl(): String? = API_BASE_URL.trim().trimEnd('/').ifEmpty { null }

        /**
         * Takes the server's X-GTA-Time (epoch seconds) from a refused request. Returns true when it moves
         * the clock offset, i.e. when signing again is worth a retry.
         */
        @JvmStatic
        fun noteServerTime(header: String): Boolean {
            val server = header.trim().toLongOrNull() ?: return false
            val offset = server - System.currentTimeMillis() / 1000
            if (kotlin.math.abs(offset - serverOffsetS) <= SKEW_TOLERANCE_S) return false
            serverOffsetS = offset
            return true
        }

        /** Headers for one request: the corrected time and, when a key exists, the signature. */
        @JvmStatic
        fun signHeaders(method: String, path: String, body: ByteArray?): Map<String, String> {
            val time = (System.currentTimeMillis() / 1000 + serverOffsetS).toString()
            val headers = linkedMapOf("X-GTA-Time" to time)
            if (SIGNING_KEY.isEmpty()) return headers
            val bodyHash = MessageDigest.getInstance("SHA-256").digest(body ?: ByteArray(0)).toHex()
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(SIGNING_KEY.toByteArray(), "HmacSHA256"))
            val payload = "${method.uppercase()}\n$path\n$time\n$bodyHash"
            headers["X-GTA-Signature"] = mac.doFinal(payload.toByteArray()).toHex()
            return headers
        }

        private fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }
    }
}
