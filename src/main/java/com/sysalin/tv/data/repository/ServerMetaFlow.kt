/*
 * Adds to MetaRepositoryImpl a flow that answers from serverMetaCache while an entry is fresh and
 * otherwise emits Loading, then fetches from serverCatalog.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.data.mediaserver.ServerItemRef
import com.sysalin.tv.data.mediaserver.messageRes
import com.sysalin.tv.data.mediaserver.serverFailure
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.concurrent.CancellationException

/**
 * Server-catalog item details with a one-minute cache and a loading/success/error shape;
 * a fetch failure is never cached so the next open retries.
 */
internal fun MetaRepositoryImpl.serverMeta(ref: ServerItemRef): Flow<NetworkResult<Meta>> = flow {
    val key = ref.encode()
    serverMetaCache[key]?.let { hit ->
        if (!hit.isExpired()) {
            emit(NetworkResult.Success(hit.meta))
            // A cache hit emits only one Success, with no Loading first.
            return@flow
        }
    }
    emit(NetworkResult.Loading)
    val meta = try {
        serverCatalog.details(ref).meta
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the collector stops the flow instead of becoming an Error
        // emission.
        throw e
    } catch (e: Exception) {
        emit(NetworkResult.Error(context.getString(serverFailure(e).messageRes())))
        return@flow
    }
    // The expiry is an absolute time: a fetch at 1,000 ms stores 61,000 ms.
    serverMetaCache[key] = MetaRepositoryImpl.CachedMeta(meta, System.currentTimeMillis() + 60_000L)
    emit(NetworkResult.Success(meta))
}
