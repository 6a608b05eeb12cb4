/*
 * Undoes a lifecycle subscription when a Compose DisposableEffect is disposed: dispose removes the
 * stored observer from the owner's lifecycle, which stops further event callbacks to it.
 */
package com.sysalin.tv.ui.screens.cast

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class CastDetailContentDisposable(
    internal val lifecycleOwner: LifecycleOwner,
    internal val observer: LifecycleEventObserver
) : DisposableEffectResult {

    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
