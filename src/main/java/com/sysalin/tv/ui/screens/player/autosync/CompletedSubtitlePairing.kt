/*
 * Tags a loaded subtitle with the url fixed at construction and returns them as a url-to-subtitle
 * pair.
 */
package com.sysalin.tv.ui.screens.player.autosync

private class CompletedSubtitlePairing(
    private val url: String,
) {
    suspend operator fun invoke(subtitle: AutomaticSubtitleSync.LoadedSubtitle): Pair<String, AutomaticSubtitleSync.LoadedSubtitle> {
        return url to subtitle
    }
}
