/*
 * Returned from a DisposableEffect: when the effect leaves composition or restarts, the observer
 * is detached from the owner's lifecycle.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposableEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
