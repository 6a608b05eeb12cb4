/*
 * Builds the Next Up items for Continue Watching. Seeds are chosen on the Default dispatcher, then
 * one IO coroutine per seed runs a LightweightNextUpItemBuilder. Resolved items collect in a
 * mutex-guarded map keyed by content id. Snapshots of that map go to onPartialUpdate as seeds
 * finish. Once all jobs have joined, the built ids replace the model's last-processed set.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.WatchProgress
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class LightweightNextUpItemsCollector(
    private val model: HomeViewModel,
    private val allProgress: List<WatchProgress>,
    private val inProgressItems: List<ContinueWatchingItem.InProgress>,
    private val nextUpSeeds: List<WatchProgress>,
    private val nextUpFromFurthestEpisode: Boolean,
    private val dismissedNextUp: Set<String>,
    private val showUnairedNextUp: Boolean,
    private val debug: CwDebugSession,
    private val onPartialUpdate: suspend (List<ContinueWatchingItem.NextUp>) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope): List<ContinueWatchingItem.NextUp> {
        // Seed selection returns the seeds to build and the in-progress keys it suppressed; those
        // keys are only logged here.
        val (candidateSeeds, suppressedInProgressKeys) = withContext(Dispatchers.Default) {
            selectNextUpSeeds(
                allProgress = allProgress,
                inProgressItems = inProgressItems,
                nextUpSeeds = nextUpSeeds,
                model = model,
                nextUpFromFurthestEpisode = nextUpFromFurthestEpisode,
                dismissedNextUp = dismissedNextUp,
                showUnairedNextUp = showUnairedNextUp
            )
        }
        logNextUpDecision(
            "seed candidates=${candidateSeeds.joinToString { "${it.name}(${it.contentId}) s=${it.season} e=${it.episode}" }} suppressedInProgress=${suppressedInProgressKeys.joinToString()}"
        )
        // With no seeds, no builder runs, and the model's last-processed id set is left unchanged.
        if (candidateSeeds.isEmpty()) {
            return emptyList()
        }

        val semaphore = Semaphore(4)
        val mutex = Mutex()
        // A second item for the same content id replaces the first but keeps its original place in
        // insertion order.
        val resolvedByContentId = linkedMapOf<String, ContinueWatchingItem.NextUp>()
        val builtContentIds = Collections.synchronizedSet(mutableSetOf<String>())
        val completedCount = AtomicInteger(0)
        // Number of finished seeds between two partial updates.
        val publishEvery = (candidateSeeds.size / 3).coerceIn(2, 8)
        // A single semaphore with 4 permits and a single builtContentIds set are handed to every
        // builder.
        val jobs = candidateSeeds.map { progress ->
            scope.launch(Dispatchers.IO) {
                LightweightNextUpItemBuilder(
                    model = model,
                    progress = progress,
                    semaphore = semaphore,
                    showUnairedNextUp = showUnairedNextUp,
                    builtContentIds = builtContentIds,
                    debug = debug
                )(
                    onResolved = { item ->
                        mutex.withLock {
                            resolvedByContentId[progress.contentId] = item
                        }
                    },
                    onBuilt = { _ ->
                        val builtCount = completedCount.incrementAndGet()
                        if (builtCount % publishEvery == 0) {
                            // The snapshot is copied under the lock but published after the lock
                            // is released, so a slow onPartialUpdate does not hold up other seeds
                            // recording their results.
                            val snapshot = mutex.withLock {
                                resolvedByContentId.values.toList()
                            }
                            onPartialUpdate(snapshot)
                        }
                    },
                )
            }
        }
        // Because every job has finished past this point, the final read of the map below takes no
        // lock.
        jobs.joinAll()
        // Clearing and refilling happen under one lock on that set.
        synchronized(model.cwLastProcessedNextUpContentIds) {
            model.cwLastProcessedNextUpContentIds.clear()
            model.cwLastProcessedNextUpContentIds.addAll(builtContentIds)
        }
        return resolvedByContentId.values.toList()
    }
}
