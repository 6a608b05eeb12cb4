/*
 * Looks up a title and cover image for a TMDB collection source, picking the resolver call by
 * source type; any failure other than cancellation yields null.
 */
package com.sysalin.tv.ui.screens.addon

import com.sysalin.tv.core.server.TmdbSourceMetadataInfo
import com.sysalin.tv.core.server.TmdbSourceMetadataRequest
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import kotlin.coroutines.cancellation.CancellationException

private suspend fun AddonManagerViewModel.fetchTmdbSourceMetadata(
    sourceType: TmdbCollectionSourceType,
    request: TmdbSourceMetadataRequest
): TmdbSourceMetadataInfo? {
    return try {
        val metadata = when (sourceType) {
            TmdbCollectionSourceType.LIST -> tmdbCollectionSourceResolver.listImportMetadata(request.tmdbId)
            TmdbCollectionSourceType.COLLECTION -> tmdbCollectionSourceResolver.collectionImportMetadata(request.tmdbId)
            TmdbCollectionSourceType.COMPANY -> tmdbCollectionSourceResolver.companyImportMetadata(request.tmdbId)
            TmdbCollectionSourceType.NETWORK -> tmdbCollectionSourceResolver.networkImportMetadata(request.tmdbId)
            // Person and director sources share the person lookup.
            TmdbCollectionSourceType.PERSON,
            TmdbCollectionSourceType.DIRECTOR -> tmdbCollectionSourceResolver.personImportMetadata(request.tmdbId)
            // Exits the whole function with null, so no lookup is made.
            TmdbCollectionSourceType.DISCOVER -> return null
        }
        TmdbSourceMetadataInfo(metadata.title, metadata.coverImageUrl)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so coroutine cancellation still propagates instead of being
        // turned into a null result.
        throw e
    } catch (_: Throwable) {
        null
    }
}
