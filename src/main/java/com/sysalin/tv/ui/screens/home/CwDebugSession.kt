/*
 * Offers recording hooks for one loading run (start, phases, cache hits, lookups, meta and next-up
 * attempts, render counts and a summary), and every body here is empty. A call therefore has no
 * effect beyond evaluating its arguments and keeps no state. No order of calls is enforced, so
 * hooks may be called in any sequence or skipped.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.WatchProgress

/**
 * With no fields, an instance can be shared across calls or recreated without losing anything.
 */
class CwDebugSession {
    /**
     * A null cutoffMs is accepted like any other value and ignored.
     */
    fun logStart(
        snapshot: ContinueWatchingSettingsSnapshot,
        recentItemsCount: Int,
        recentSeedsCount: Int,
        cutoffMs: Long?
    ) { /* no-op */ }

    fun markPhase(value: String) { /* no-op */ }

    fun recordTmdbIdCacheHit(progress: WatchProgress, resolved: Boolean) { /* no-op */ }

    fun recordTmdbIdLookup(
        progress: WatchProgress,
        candidateCount: Int,
        resolved: Boolean,
        elapsedMs: Long
    ) { /* no-op */ }

    fun recordInProgressCount(count: Int) { /* no-op */ }

    fun recordInitialRendered(count: Int, elapsedMs: Long) { /* no-op */ }

    fun recordMetaCacheHit(progress: WatchProgress) { /* no-op */ }

    fun recordMetaResolveFinished(
        progress: WatchProgress,
        elapsedMs: Long,
        success: Boolean,
        attempts: Int
    ) { /* no-op */ }

    /**
     * The type, candidate id and outcome arrive as plain strings and are neither checked nor kept.
     */
    fun recordMetaAttempt(
        progress: WatchProgress,
        type: String,
        candidateId: String,
        elapsedMs: Long,
        outcome: String
    ) { /* no-op */ }

    fun recordMetaError() { /* no-op */ }

    fun recordMetaTimeout() { /* no-op */ }

    fun recordNextUpCacheHit(progress: WatchProgress, resolved: Boolean, showUnairedNextUp: Boolean) { /* no-op */ }

    fun recordNextUpAttempt(progress: WatchProgress) { /* no-op */ }

    fun recordNextUpResult(progress: WatchProgress, reason: String, elapsedMs: Long, resolved: Boolean) { /* no-op */ }

    fun recordNextUpBuildComplete(count: Int, elapsedMs: Long) { /* no-op */ }

    fun recordEnrichmentComplete(elapsedMs: Long, changed: Boolean) { /* no-op */ }

    fun recordEnrichmentDelay(delayMs: Long) { /* no-op */ }

    fun recordTmdbCall(kind: String, elapsedMs: Long, success: Boolean) { /* no-op */ }

    fun recordLightweightRendered(count: Int, elapsedMs: Long) { /* no-op */ }
    fun recordPartialRendered(count: Int, elapsedMs: Long) { /* no-op */ }

    /**
     * cancelled defaults to false, so callers may omit it.
     */
    fun logSummary(cancelled: Boolean = false) { /* no-op */ }
}
