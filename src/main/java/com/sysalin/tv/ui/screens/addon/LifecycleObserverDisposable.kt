/*
 * Removes the given observer from the owner's lifecycle when the effect leaves composition or
 * restarts, so the observer stops receiving lifecycle events.
 */
package com.sysalin.tv.ui.screens.addon

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
