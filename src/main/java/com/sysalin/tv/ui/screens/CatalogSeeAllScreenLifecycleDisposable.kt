/*
 * Result of a DisposableEffect that removes the given lifecycle observer from its owner when the
 * effect leaves composition or restarts.
 */
package com.sysalin.tv.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

@Suppress("DEPRECATION", "DEPRECATION_ERROR")
internal class CatalogSeeAllScreenLifecycleDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    ) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
