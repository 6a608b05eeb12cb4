package com.sysalin.tv.ui.screens.account

import android.content.Context
import androidx.lifecycle.ViewModel
import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.runtime.AppRestarter
import com.sysalin.tv.data.local.ServerConfigurationStore
import com.sysalin.tv.data.remote.ServerDiscoveryService
import com.sysalin.tv.domain.model.ServerConfiguration

/**
 * The view model of the account server connection dialogs (ServerConnectionDialogs): servers found
 * by [discoveryService], the configuration kept in [configurationStore] next to the
 * [activeServer], signing out through [authManager] and restarting the app with [appRestarter]
 * when the server changes. Those dialogs are not in the tree and no other file calls a member of
 * this class, so it holds only what its factory hands it.
 */
@Suppress("unused")
class ServerConnectionViewModel(
    private val discoveryService: ServerDiscoveryService,
    private val configurationStore: ServerConfigurationStore,
    private val authManager: AuthManager,
    private val appRestarter: AppRestarter,
    private val context: Context,
    private val activeServer: ServerConfiguration,
) : ViewModel()
