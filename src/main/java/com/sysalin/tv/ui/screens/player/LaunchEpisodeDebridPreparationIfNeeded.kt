/*
 * Hands episode streams to the debrid preparer along with the current player settings; its
 * callback swaps an original stream for its prepared one through replacePreparedEpisodeStream.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.flow.first

internal suspend fun PlayerRuntimeController.launchEpisodeDebridPreparationIfNeeded(
    streams: List<Stream>,
    season: Int?,
    episode: Int?,
    installedAddonNames: Set<String>?
) {
    // first() suspends until one settings value arrives and uses only that snapshot for this call.
    val settings = playerSettingsDataStore.playerSettings.first()
    directDebridStreamPreparer.prepare(
        streams,
        season,
        episode,
        settings,
        installedAddonNames,
        { original, prepared ->
            replacePreparedEpisodeStream(original, prepared)
        }
    )
}
