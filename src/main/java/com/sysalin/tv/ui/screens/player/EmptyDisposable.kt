/*
 * Gives a disposable effect result whose dispose does nothing, for effects that need no cleanup.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.DisposableEffectResult

internal class EmptyDisposable : DisposableEffectResult {
    override fun dispose() {}
}
