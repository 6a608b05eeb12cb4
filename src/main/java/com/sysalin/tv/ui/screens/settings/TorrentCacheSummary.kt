package com.sysalin.tv.ui.screens.settings

import android.text.format.Formatter
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.R
import com.sysalin.tv.core.torrent.TorrentCacheClearResult
import com.sysalin.tv.core.torrent.TorrentCacheState

/**
 * The line under "Clear torrent cache": a failed or finished clear first, then a running one, then
 * why the controls are off, else what the cache holds.
 */
@Composable
fun torrentCacheSummary(
    state: TorrentCacheState,
    enabled: Boolean,
    clearResult: TorrentCacheClearResult?,
    clearFailed: Boolean,
): String {
    val context = LocalContext.current
    fun size(bytes: Long) = Formatter.formatShortFileSize(context, bytes)
    return when {
        clearFailed -> stringResource(R.string.playback_torrent_cache_failed)
        clearResult != null -> stringResource(R.string.playback_torrent_cache_cleared, size(clearResult.freedBytes), size(clearResult.keptBytes))
        state.isClearing -> stringResource(R.string.playback_torrent_cache_clearing)
        !enabled -> stringResource(R.string.playback_torrent_cache_busy)
        else -> stringResource(R.string.playback_torrent_cache_used, size(state.usedBytes), size(state.protectedBytes))
    }
}
