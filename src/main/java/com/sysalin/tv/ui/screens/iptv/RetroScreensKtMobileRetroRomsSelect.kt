package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.iptv.RetroGame

// Click handler that marks the game as selected.
internal class RetroScreensKtMobileRetroRomsSelect(
    internal val game: RetroGame,
    internal val selected: MutableState<RetroGame?>,
) : () -> Unit {

    /**
     * Setting the state triggers recomposition of readers of selected.
     */
    override fun invoke() {
        selected.value = game
    }
}
