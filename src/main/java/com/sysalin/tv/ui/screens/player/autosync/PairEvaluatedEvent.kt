/*
 * Binds a scheduler job id so that a completed pair evaluation becomes a PairEvaluated event
 * carrying that id.
 */
package com.sysalin.tv.ui.screens.player.autosync

internal class PairEvaluatedEvent(
    private val jobId: Int,
) {
    suspend operator fun invoke(evaluation: AutomaticSubtitleSync.CompletedPairEvaluation): AutomaticSubtitleSync.SchedulerEvent {
        return AutomaticSubtitleSync.SchedulerEvent.PairEvaluated(
            jobId,
            evaluation,
        )
    }
}
