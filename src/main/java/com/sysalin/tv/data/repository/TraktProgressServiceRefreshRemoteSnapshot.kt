package com.sysalin.tv.data.repository

import android.util.Log
import java.io.IOException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Fetches hidden items, watched movies, watched show seeds and playback progress in parallel
 * and publishes the progress snapshot unless a newer refresh generation started meanwhile.
 */
internal suspend fun TraktProgressService.runRefreshRemoteSnapshot(refetchWatched: Boolean) {
    // Captured before any fetch starts so a refresh begun meanwhile can be detected afterwards and
    // this snapshot dropped.
    val generation = refreshGeneration.get()
    val progressRecheckDue = !progressRecheckInFlight && progressRecheckAtMs > 0L && System.currentTimeMillis() >= progressRecheckAtMs
    val force = forceRefreshUntilMs > System.currentTimeMillis()
    // Remembered so the force window is only cleared if no one extended it while this refresh ran.
    val forceDeadline = forceRefreshUntilMs
    val needsWatched = refetchWatched || watchedMoviesStale || !hasLoadedWatchedMovies
    coroutineScope {
        val hiddenJob = async {
            if (force || hiddenManager.isStale()) {
                try { hiddenManager.refresh(force = true) } catch (_: Exception) {}
            }
        }
        val watchedDeferred = if (needsWatched) async {
            // Forces a refetch once movies were loaded before, so a stale cache is not reused;
            // failures fall back to an empty set.
            try { getWatchedMoviesSnapshot(forceRefresh = refetchWatched || hasLoadedWatchedMovies) } catch (_: Exception) { emptySet() }
        } else null
        val needsWatchedShowsSeed = refetchWatched || watchedShowSeedsStale || !hasLoadedWatchedShowSeeds
        val progressDeferred = async {
            fetchAllProgressSnapshot(forceRefresh = force || progressRecheckDue)
        }
        val showsSeedDeferred =
            if (needsWatchedShowsSeed) async {
                try { refreshWatchedShowProgressFromSeed() } catch (_: Exception) { false }
            } else null
        hiddenJob.await()
        // A failed progress fetch becomes null here so the other jobs are still awaited before the
        // failure is raised.
        val progress = try { progressDeferred.await() } catch (e: Exception) {
            Log.w("TraktProgressSvc", "fetchAllProgressSnapshot failed, keeping existing snapshot", e)
            null
        }
        watchedDeferred?.let { try { it.await() } catch (_: Exception) {} }
        showsSeedDeferred?.let { try { it.await() } catch (_: Exception) {} }

        // A failed progress fetch must not count as a successful refresh: the activity
        // fingerprint is reset so the next activity poll does not treat the remote as applied.
        if (progress == null) {
            lastKnownActivityFingerprint = null
            throw IOException("Progress snapshot fetch failed")
        }

        // If refreshGeneration changed while we were fetching, discard this snapshot so it
        // cannot overwrite state the newer refresh will establish.
        if (refreshGeneration.get() != generation) {
            trace("refreshRemoteSnapshot: discarding stale snapshot (generation changed)")
            return@coroutineScope
        }

        val suppressedProgress =
            suppressKnownWatchedPlayback(progress)

        remoteProgress.value = suppressedProgress
        hasLoadedRemoteProgress.value = true
        reconcileOptimistic(suppressedProgress)
        hydrateMetadata(suppressedProgress)

        activityRefreshPending = false
        if (progressRecheckDue) {
            progressRecheckAtMs = 0L
        }
        // Clearing only when the deadline is unchanged keeps a newer force request alive; the old
        // deadline becomes the next progress recheck time.
        if (force && forceRefreshUntilMs == forceDeadline) {
            forceRefreshUntilMs = 0L
            progressRecheckAtMs = forceDeadline
        }
    }
}
