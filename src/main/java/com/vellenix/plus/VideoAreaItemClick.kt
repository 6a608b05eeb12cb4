package com.vellenix.plus

import androidx.compose.runtime.MutableState

/** Click on a card of the related row: plays that queue entry and closes the row. */
internal class VideoAreaItemClick(
    private val index: Int,
    private val activity: YoutubeMobilePlayerActivity,
    private val showRelated: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        relatedVideoClick(index, activity, showRelated)
    }
}
