/*
 * A closed set of steps: idle, select a season, wait for the season to advance, or restore an
 * episode by id, with a flag saying whether to consume the request.
 */
package com.sysalin.tv.ui.screens.detail

sealed class ReturnFocusStep {
    data object Idle : ReturnFocusStep()
    data class SelectSeason(val season: Int) : ReturnFocusStep()
    data object WaitForSeasonAdvance : ReturnFocusStep()
    data class RestoreEpisode(
        val episodeId: String,
        val consumeRequest: Boolean
    ) : ReturnFocusStep()
}
