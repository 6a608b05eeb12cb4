package com.sysalin.tv.domain.repository

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.flow.Flow

interface MetaRepository {
    /** Meta of [id] from the addon at [baseUrl] only. */
    fun getMetaFromAddon(
        baseUrl: String,
        type: String,
        id: String
    ): Flow<NetworkResult<Meta>>

    /** Meta of [id] from the first installed addon that serves meta for [type]. */
    fun getMetaFromPrimaryAddon(
        type: String,
        id: String
    ): Flow<NetworkResult<Meta>>

    /**
     * Meta of [id] looked up across every installed meta addon. [sourceAddonBaseUrl] is the addon
     * the item came from, asked first; an Error with code -9999 means that addon's own meta is
     * enough.
     */
    fun getMetaFromAllAddons(
        type: String,
        id: String,
        sourceAddonBaseUrl: String? = null
    ): Flow<NetworkResult<Meta>>

    /** Meta of [id] already cached by an earlier lookup, or null; never touches the network. */
    fun getCachedMeta(type: String, id: String): Meta?
}
