/*
 * Install progress states: checking, downloading with byte counts, or ready.
 */
package com.sysalin.tv.core.iptv

sealed interface PcInstallState {
    data object Checking : PcInstallState
    data class Downloading(val bytes: Long, val total: Long, val file: String) : PcInstallState {
        /**
         * A non-positive total gives 0; 50 of 200 bytes gives 0.25.
         */
        val fraction: Float get() =
            if (total > 0) (bytes.toFloat() / total).coerceIn(0f, 1f) else 0f
    }
    data object Ready : PcInstallState
}
