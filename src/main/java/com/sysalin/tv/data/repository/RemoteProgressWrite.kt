/*
 * Records one progress the deduplicator let through, with lastWatched zeroed, and its send time.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.WatchProgress

internal data class RemoteProgressWrite(
    val progress: WatchProgress,
    val sentAtMs: Long
)
