/*
 * Provides a DisposableEffectResult whose dispose does nothing, for effects that need no cleanup.
 */
package com.sysalin.tv.ui.components

import androidx.compose.runtime.DisposableEffectResult

/** No-op [DisposableEffectResult]. */
internal class TrailerPlayerNoOpDisposable : DisposableEffectResult {
    override fun dispose() { /* no-op */ }
}
