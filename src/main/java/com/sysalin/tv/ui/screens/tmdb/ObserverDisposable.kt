/*
 * Effect disposal result that removes the given observer from the owner's lifecycle, so it
 * receives no further lifecycle events after disposal.
 */
package com.sysalin.tv.ui.screens.tmdb

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        this.lifecycleOwner.lifecycle.removeObserver(this.observer)
    }
}
