package com.sysalin.tv.ui.screens.player

/**
 * The episode that follows the one playing, as the player's end prompt and the stream route for it
 * need it. [type] is the title's content type; [season] is null for a video without one (a channel's uploads);
 * [hasAired] follows the episode's release date and [available] the addon's own flag, when it gives one.
 */
data class NextEpisodeInfo(
    val videoId: String,
    val type: String,
    val season: Int?,
    val episode: Int,
    val title: String,
    val released: String?,
    val hasAired: Boolean,
    val available: Boolean?,
) {
    /** Items of the "other" content type are numbered but not seasons and episodes: shown by title. */
    fun isOtherType(): Boolean = type == "other"
}
