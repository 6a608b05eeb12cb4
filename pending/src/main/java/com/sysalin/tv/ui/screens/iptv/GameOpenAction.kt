/*
 * Packages a match with the scope, states, opener, repository and callbacks it needs, so the whole
 * set can be handed around as a no-argument function. Calling it forwards every field by name to
 * footballScreenOpenGame, with game last.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.iptv.FootballMatch
import com.sysalin.tv.core.iptv.XtreamRepository
import kotlinx.coroutines.CoroutineScope

internal class GameOpenAction(
    internal val game: FootballMatch,
    internal val scope: CoroutineScope,
    internal val nowDelegate: MutableLongState,
    internal val endedDelegate: MutableState<Set<String>>,
    internal val opener: MatchChannelOpener,
    internal val repository: XtreamRepository,
    internal val onOpenChannel: (String, String) -> Unit,
    internal val selectedDelegate: MutableState<FootballMatch?>,
) : () -> Unit {
    /**
     * Each call reruns footballScreenOpenGame with the same captured objects.
     */
    override fun invoke() {
        footballScreenOpenGame(
            scope = scope,
            nowDelegate = nowDelegate,
            endedDelegate = endedDelegate,
            opener = opener,
            repository = repository,
            onOpenChannel = onOpenChannel,
            selectedDelegate = selectedDelegate,
            game = game,
        )
    }
}
