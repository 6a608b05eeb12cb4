/*
 * Network callback that increments a Compose int state each time a network becomes available, so
 * readers can react to every return.
 */
package com.sysalin.tv.ui.screens.home

import android.net.ConnectivityManager
import android.net.Network
import androidx.compose.runtime.MutableIntState

class NetworkReturnCallback(
    private val networkReturned: MutableIntState
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        networkReturned.intValue = networkReturned.intValue + 1
    }
}
