/*
 * Holds one game and, when invoked, writes it into the shared focusedGame state, so focusing an
 * item marks that game.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState

import com.sysalin.tv.core.iptv.RetroGame

internal class FocusRetroGameAction internal constructor(private val game: RetroGame, private val focusedGame: MutableState<RetroGame?>) : () -> Unit {
    override fun invoke() {
        focusedGame.value = game
    }
}
