package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.DisposableEffectResult
import com.sysalin.tv.core.player.PlayerWindowBackdrop

internal class WindowBackdropRelease : DisposableEffectResult {
    /**
     * Runs each time this effect leaves composition.
     */
    override fun dispose() {
        // Release the transparent window backdrop when the player leaves.
        PlayerWindowBackdrop.releaseTransparent()
    }
}
