package com.sysalin.tv.core.network

import android.util.Log
import java.io.File
import java.net.Socket

/**
 * Inbound TCP receive buffer size the realtime client asks for, decided once per process.
 *
 * The size is only asked for when the kernel actually grants more than its tuning ceiling
 * (or, if that ceiling can't be read, at least [UNKNOWN_CEILING_MIN_GRANT]); otherwise 0.
 */
internal object ReceiveWindow {
    const val REQUEST_BYTES = 8 * 1024 * 1024

    /** Minimum grant needed to ask for the buffer when the tuning ceiling can't be read. */
    const val UNKNOWN_CEILING_MIN_GRANT = 16 * 1024 * 1024

    private const val TAG = "ReceiveWindow"

    /** Decided lazily; the probe opens a socket. */
    val bytes: Int by lazy { decide(grant = ::grantFor, ceiling = ::readTuningCeiling) }

    /** Receive buffer size the kernel actually grants when [requested] bytes are asked for. */
    private fun grantFor(requested: Int): Int = Socket().use {
        // Reading the size back gives what the kernel applied, which can differ from the request.
        it.receiveBufferSize = requested
        it.receiveBufferSize
    }

    /**
     * The last of the tcp_rmem values is taken as the ceiling; any read or parse failure yields
     * null.
     */
    private fun readTuningCeiling(): Int? = runCatching {
        File("/proc/sys/net/ipv4/tcp_rmem").readText().trim()
            .split(Regex("\\s+")).last().toInt()
    }.getOrNull()

    /**
     * With a ceiling of 6 MiB, a grant of 8 MiB returns REQUEST_BYTES. With no readable ceiling,
     * the grant must be at least 16 MiB.
     */
    internal fun decide(
        grant: (Int) -> Int,
        ceiling: () -> Int?
    ): Int {
        // A failing probe counts as a zero grant, so the buffer is never asked for.
        val granted = runCatching { grant(REQUEST_BYTES) }.getOrDefault(0)
        val tuningCeiling = ceiling()
        val use = shouldAsk(granted, tuningCeiling)
        // Logging is wrapped so a failing log call cannot change the result.
        runCatching {
            Log.i(
                TAG,
                "RECEIVE_WINDOW: requestedKb=${REQUEST_BYTES / 1024} " +
                    "grantedKb=${granted / 1024} " +
                    "tuningMaxKb=${tuningCeiling?.let { it / 1024 } ?: "-"} " +
                    "used=$use"
            )
        }
        return if (use) REQUEST_BYTES else 0
    }

    /** True when the granted size exceeds the tuning ceiling, or reaches [UNKNOWN_CEILING_MIN_GRANT] without one. */
    fun shouldAsk(grantedBytes: Int, tuningCeilingBytes: Int?): Boolean =
        if (tuningCeilingBytes != null) grantedBytes > tuningCeilingBytes
        else grantedBytes >= UNKNOWN_CEILING_MIN_GRANT
}
