/*
 * Models the stages of a retro game download, including byte progress while downloading.
 */
package com.sysalin.tv.core.iptv

import kotlin.ranges.coerceIn

sealed interface RetroDownloadState {
    data object Connecting : RetroDownloadState
    data class Downloading(val bytes: Long, val total: Long) : RetroDownloadState {
        /**
         * A total of zero or less gives 0; otherwise the ratio is clamped, so 150 of 100 gives 1.
         */
        val fraction: Float get() = if (total > 0) (bytes.toFloat() / total).coerceIn(0f, 1f) else 0f
    }
    data object Extracting : RetroDownloadState
}
