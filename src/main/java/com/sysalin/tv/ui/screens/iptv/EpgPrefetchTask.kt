/*
 * Loads shortEpg(id, 24) for one channel into a shared snapshot map and skips any id that is
 * already present. It waits 150 ms before fetching, then fetches under the shared semaphore, which
 * limits how many requests run at once.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.sysalin.tv.core.iptv.IptvProgramme
import com.sysalin.tv.core.iptv.XtreamRepository
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal class EpgPrefetchTask(
    private val epg: SnapshotStateMap<String, List<IptvProgramme>>,
    private val id: String,
    private val limit: Semaphore,
    private val repository: XtreamRepository,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) = Unit.let {
        if (epg.containsKey(id)) return@let
        delay(150)
        limit.withPermit {
            // A failure stores an empty list, so the id counts as loaded and later runs skip it.
            // Cancellation is rethrown so the coroutine still stops.
            epg[id] = runCatching { repository.shortEpg(id, 24) }.getOrElse { if (it is CancellationException) throw it else emptyList() }
        }
    }
}
