/*
 * Starts the TMDB enrichment fetch and, only when needsEpisodes is set, the episode enrichment
 * fetch as two concurrent async jobs on the IO dispatcher inside the caller's scope. It then waits
 * for both and returns them as a pair. The second element is null whenever needsEpisodes is false.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.core.tmdb.TmdbEnrichment
import com.sysalin.tv.core.tmdb.TmdbEpisodeEnrichment
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.TmdbSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal suspend fun enrichMetaWithEpisodes(
    scope: CoroutineScope,
    needsEpisodes: Boolean,
    model: MetaDetailsViewModel,
    tmdbId: String,
    tmdbContentType: ContentType,
    settings: TmdbSettings,
    meta: Meta
): Pair<TmdbEnrichment?, Map<Pair<Int, Int>, TmdbEpisodeEnrichment>?> {
    val enrichmentDeferred = scope.async(Dispatchers.IO) {
        model.tmdbMetadataService.fetchEnrichment(
            tmdbId = tmdbId,
            contentType = tmdbContentType,
            language = settings.language
        )
    }
    
    // Episode enrichment runs in parallel with the main enrichment
    val episodeDeferred = if (needsEpisodes) {
        scope.async(Dispatchers.IO) {
            fetchEpisodeEnrichments(
                meta = meta,
                model = model,
                tmdbId = tmdbId,
                settings = settings
            )
        }
    } else null
    
    // await rethrows any exception thrown inside its async block, and the main enrichment is
    // awaited before the episode result.
    return Pair(enrichmentDeferred.await(), episodeDeferred?.await())
}
