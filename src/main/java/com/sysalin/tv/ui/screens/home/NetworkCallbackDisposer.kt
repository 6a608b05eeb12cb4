/*
 * Disposal result that unregisters a network callback when its effect leaves composition. With a
 * null manager, dispose does nothing.
 */
package com.sysalin.tv.ui.screens.home

import android.net.ConnectivityManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class NetworkCallbackDisposer(
    private val scope: DisposableEffectScope,
    private val manager: ConnectivityManager?,
    private val callback: NetworkReturnCallback
) : DisposableEffectResult {
    override fun dispose() {
        // runCatching absorbs any exception, for example from a callback that is not registered.
        runCatching { manager?.unregisterNetworkCallback(callback) }
    }
}
