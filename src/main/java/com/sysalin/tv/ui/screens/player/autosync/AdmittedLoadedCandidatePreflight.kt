/*
 * Wraps the delay preflight for one loaded subtitle candidate as a suspend callable, so the
 * scheduler can run it later in a coroutine against the shared reference tracks and activity
 * cache.
 */
package com.sysalin.tv.ui.screens.player.autosync

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

internal class AdmittedLoadedCandidatePreflight(
    private val referenceTracks: Ref.ObjectRef<List<ReferenceTrack>>,
    private val loaded: AutomaticSubtitleSync.LoadedSubtitle,
    private val referenceActivityCache: Map<String, AutoSyncTimelineRetimer.PreparedActivity>,
    private val targetActivity: AutoSyncTimelineRetimer.PreparedActivity,
    private val pipelineContext: CoroutineContext,
) {
    /**
     * The scope argument is not read. Cancellation instead comes from
     * pipelineContext.ensureActive, which throws once that context's job is cancelled.
     */
    suspend operator fun invoke(scope: CoroutineScope): AutoSyncDelayPreflight.Result {
        // The tracks are read from the ref when this runs, not at construction, so a later
        // reassignment of the ref is seen here.
        return AutoSyncDelayPreflight.evaluate(
            referenceTracks.element,
            loaded.cues,
            referenceActivityCache,
            targetActivity,
            { pipelineContext.ensureActive() },
        )
    }
}
