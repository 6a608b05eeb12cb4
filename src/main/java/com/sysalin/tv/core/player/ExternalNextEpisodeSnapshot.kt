package com.sysalin.tv.core.player

/**
 * What is known about the episode after the one an external player is showing: [unknown] when
 * the current episode can't be placed in the list, [noPlayableNextEpisode] when it can but there is
 * nothing playable after it, otherwise the next episode ([available] = true).
 */
data class ExternalNextEpisodeSnapshot(
    val available: Boolean,
    val videoId: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val known: Boolean = true,
) {
    companion object {
        val unknown = ExternalNextEpisodeSnapshot(available = false, known = false)
        val noPlayableNextEpisode = ExternalNextEpisodeSnapshot(available = false)
    }
}
