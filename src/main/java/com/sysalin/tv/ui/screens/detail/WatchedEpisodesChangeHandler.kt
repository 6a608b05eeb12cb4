package com.sysalin.tv.ui.screens.detail

// Recalculates the next episode to watch whenever the watched-episodes flow emits.
private class WatchedEpisodesChangeHandler(
    private val model: MetaDetailsViewModel
) : suspend (Boolean) -> Unit {

    /**
     * The emitted flag is ignored; any emission triggers a full recalculation of the next episode.
     */
    override suspend fun invoke(value: Boolean) {
        model.calculateNextToWatch()
    }
}
