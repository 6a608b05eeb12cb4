package com.sysalin.tv.domain.repository

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Addon
import kotlinx.coroutines.flow.Flow

interface AddonRepository {
    /** The installed addons in the user's order, disabled ones included (flagged by `isEnabled`). */
    fun getInstalledAddons(): Flow<List<Addon>>

    /** Fetches the manifest at [baseUrl] and maps it to an [Addon]. */
    suspend fun fetchAddon(baseUrl: String): NetworkResult<Addon>

    /** Fetches the manifest at [url] and installs the addon (an install deep link's job). */
    suspend fun addAddon(url: String): NetworkResult<Addon>

    /** Uninstalls the addon at [url]. */
    suspend fun removeAddon(url: String)

    /** Stores the installed addons in the order of [urls]. */
    suspend fun setAddonOrder(urls: List<String>)
}
