/*
 * Binds a candidate url so that a loaded subtitle can become a CandidateLoaded scheduler event for
 * it.
 */
package com.sysalin.tv.ui.screens.player.autosync

internal class CandidateLoadedEvent(
    private val url: String,
) {
    suspend operator fun invoke(loaded: AutomaticSubtitleSync.LoadedSubtitle): AutomaticSubtitleSync.SchedulerEvent {
        return AutomaticSubtitleSync.SchedulerEvent.CandidateLoaded(
            url,
            loaded,
        )
    }
}
