/*
 * When invoked, passes the held game's slug to openGame, giving each game its own open callback.
 */
package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.RetroGame

internal class OpenRetroGameAction internal constructor(private val openGame: (String) -> Unit, private val game: RetroGame) : () -> Unit {
    override fun invoke() {
        openGame(game.slug)
    }
}
