/*
 * Renders one grid cell per ROM entry as a GameCard for its main game. Focusing the card writes
 * that game into the shared focusedGame state, and clicking it opens the game.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.sysalin.tv.core.iptv.RetroGame
import com.sysalin.tv.core.iptv.RetroGameEntry

internal class RetroRomsGridItem(
    private val items: List<RetroGameEntry>,
    private val entries: List<RetroGameEntry>,
    private val firstGameFocus: FocusRequester,
    private val focusedGame: MutableState<RetroGame?>,
    private val openGame: (RetroGame) -> Unit
) {
    // Grid cell for one ROM entry; the first entry takes the initial focus.
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        // The index must lie within items, and entries must not be empty, since first() throws on
        // an empty list.
        val entry = items[index]
        val game = entry.main
        // Remember keys on game, so the callbacks are rebuilt only when the game or captured state
        // changes.
        GameCard(
            game = game,
            modifier = if (entry == entries.first()) Modifier.focusRequester(firstGameFocus) else Modifier,
            onFocus = remember(focusedGame, game) { FocusRetroGameAction(game, focusedGame) },
            onClick = remember(openGame, game) { { openGame(game) } }
        )
    }
}
