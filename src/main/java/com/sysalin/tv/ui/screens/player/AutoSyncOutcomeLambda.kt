package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.ui.screens.player.autosync.AutoSyncAnalysisOutcome
import kotlin.jvm.internal.Ref

/** Outcome callback of maybeRunAutomaticSubtitleSync; keeps the outcome in [ref]. */
private class MaybeAutoSyncOutcomeLambda(private val ref: Ref.ObjectRef<AutoSyncAnalysisOutcome?>) : (AutoSyncAnalysisOutcome) -> Unit {
    /**
     * Each call overwrites the stored outcome, so after analysis only the last reported one is
     * kept.
     */
    override fun invoke(outcome: AutoSyncAnalysisOutcome) {
        ref.element = outcome
    }
}

/** Outcome callback of runMpvAutomaticSubtitleSync; keeps the outcome in [ref]. */
private class MpvAutoSyncOutcomeLambda(private val ref: Ref.ObjectRef<AutoSyncAnalysisOutcome?>) : (AutoSyncAnalysisOutcome) -> Unit {
    /**
     * Overwrites like the other callback; the ref stays null if no outcome is ever reported.
     */
    override fun invoke(outcome: AutoSyncAnalysisOutcome) {
        ref.element = outcome
    }
}
