/*
 * Runs the delay preflight for the forced fallback tracks against the given target cues. The
 * family's target activity is used as the timing baseline.
 */
package com.sysalin.tv.ui.screens.player.autosync

import com.sysalin.tv.ui.screens.player.SubtitleSyncCue
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

internal class ForcedFallbackPreflight(
    private val forcedFallbackTracks: Ref.ObjectRef<List<ReferenceTrack>>,
    private val target: List<SubtitleSyncCue>,
    private val referenceActivityCache: MutableMap<String, AutoSyncTimelineRetimer.PreparedActivity>,
    private val family: AutomaticSubtitleSync.CandidateTimingFamilyState,
    private val pipelineContext: CoroutineContext,
) {
    /**
     * The scope is ignored. Cancellation is checked through pipelineContext.ensureActive, which
     * throws when that job is cancelled.
     */
    suspend operator fun invoke(scope: CoroutineScope): AutoSyncDelayPreflight.Result {
        // The fallback track list is read from the ref at call time. The cache map is passed on by
        // reference.
        return AutoSyncDelayPreflight.evaluate(
            forcedFallbackTracks.element,
            target,
            referenceActivityCache,
            family.targetActivity,
            { pipelineContext.ensureActive() },
        )
    }
}
