/*
 * Resolves the next-up episode for one watched series and merges it into a map that concurrent
 * workers share. A repository seed feeds buildNextUpItem. For series already marked fully watched,
 * whether the episode has aired decides the badge handling. Results merge under mergeMutex, and
 * each full batch sends a snapshot of the whole map to onPartialUpdate. When nothing is built, the
 * series stays in processedContentIds only if its metadata is cached.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.WatchProgress
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit

/**
 * Worker for one series: builds [ContinueWatchingItem.NextUp] from its seed when possible,
 * updates the shared counters, and publishes a partial row update every
 * [partialPublishBatchSize] resolved series.
 */
internal suspend fun resolveLightweightNextUp(
    lookupSemaphore: Semaphore,
    processedContentIds: MutableSet<String>,
    progress: WatchProgress,
    model: HomeViewModel,
    showUnairedNextUp: Boolean,
    debug: CwDebugSession,
    mergeMutex: Mutex,
    onPartialUpdate: suspend (List<ContinueWatchingItem.NextUp>) -> Unit,
    nextUpByContent: LinkedHashMap<String, ContinueWatchingItem.NextUp>,
    resolvedSinceLastPublish: AtomicInteger,
    partialPublishBatchSize: Int
) {
    // The permit bounds how many series resolve at once. It is held through the callback and the
    // cache lookup below, so a slow onPartialUpdate also delays waiting workers.
    lookupSemaphore.withPermit {
        // Marked before the lookup, so the id counts as processed while resolution runs; the null
        // branch may remove it again.
        processedContentIds.add(progress.contentId)
        val seed = model.watchProgressRepository.prepareNextUpSeed(progress)
        val nextUp = buildNextUpItem(model, seed, showUnairedNextUp, debug)
        if (nextUp != null) {
            val isFullyWatched = model.fullyWatchedSeriesIds.fullyWatchedSeriesIds.value.contains(progress.contentId)
            if (isFullyWatched) {
                // Only an aired next-up episode clears the stale fully-watched badge; the other
                // action leaves everything as is.
                when (fullyWatchedNextUpAction(nextUp.info.hasAired)) {
                    FullyWatchedNextUpAction.KEEP_AND_CLEAR_BADGE -> {
                        clearStaleFullyWatchedForAiredNextUp(
                            model,
                            progress.contentId,
                            nextUp.info.season,
                            nextUp.info.episode
                        )
                        logNextUpDecision(
                            "keep contentId=${progress.contentId} name=${progress.name} reason=aired-next-up-cleared-fully-watched-badge " +
                                "next=${nextUp.info.season}x${nextUp.info.episode}"
                        )
                    }
                    FullyWatchedNextUpAction.KEEP_WITH_BADGE -> Unit
                }
            }

            val shouldEmitPartial: Boolean
            val partialSnapshot: List<ContinueWatchingItem.NextUp>
            // Map write, counter bump and reset happen together under the lock. Example: with
            // batch size 3, the third resolution sees count 3, resets to 0 and snapshots every
            // entry so far, not only the latest three.
            mergeMutex.withLock {
                // A repeated contentId replaces the value but keeps its original insertion
                // position.
                nextUpByContent[progress.contentId] = nextUp
                val count = resolvedSinceLastPublish.incrementAndGet()
                if (count >= partialPublishBatchSize) {
                    resolvedSinceLastPublish.set(0)
                    shouldEmitPartial = true
                    partialSnapshot = nextUpByContent.values.toList()
                } else {
                    shouldEmitPartial = false
                    partialSnapshot = emptyList()
                }
            }

            // Invoked after the lock is released, so other workers can merge while the snapshot is
            // published.
            if (shouldEmitPartial) {
                onPartialUpdate(partialSnapshot)
            }
        } else {
            // Without cached metadata for this series, drop it from the processed set.
            val metaKey = "${progress.contentType}:${progress.contentId}"
            // Tries the exact type key first, then the series and tv prefixes; the first hit wins.
            val metaLookup = synchronized(model.cwMetaCache) {
                model.cwMetaCache[metaKey]
                    ?: model.cwMetaCache["series:${progress.contentId}"]
                    ?: model.cwMetaCache["tv:${progress.contentId}"]
            }
            val metaFailed = metaLookup == null
            if (metaFailed) {
                processedContentIds.remove(progress.contentId)
            }
            logNextUpDecision(
                "drop contentId=${progress.contentId} name=${progress.name} reason=buildNextUpItem-null " +
                    "metaResolved=${!metaFailed}"
            )
        }
    }
}
