/*
 * Enriches catalogue preview items with TMDB metadata and, optionally, MDBList ratings. enrich
 * fans the list out into one coroutine per item on the IO dispatcher, with a semaphore capping the
 * work at four items at a time. Each item goes through enrichItem, which runs the TMDB lookup and
 * the ratings lookup side by side and merges both into a copy of the preview. The settings flags
 * decide which groups of fields TMDB may overwrite. An item whose enrichment throws comes back
 * unchanged, so the output always matches the input list in size and order.
 */
package com.sysalin.tv.core.tmdb

import android.util.Log
import com.sysalin.tv.data.repository.MDBListRepository
import com.sysalin.tv.domain.model.MDBListSettings
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TmdbSettings
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class MetaPreviewEnricher(
    private val tmdbService: TmdbService,
    private val tmdbMetadataService: TmdbMetadataService,
    private val mdbListRepository: MDBListRepository
) {
    /**
     * awaitAll returns results in the order of the deferreds, so result positions line up with the
     * input items even though items finish out of order.
     */
    suspend fun enrich(
        items: List<MetaPreview>,
        settings: TmdbSettings,
        mdbSettings: MDBListSettings? = null
    ): List<MetaPreview> {
        if (items.isEmpty()) return items
        // True only when settings are given, the repository reports them usable and showOnHero is
        // set. Otherwise enrichItem gets null and skips the ratings lookup entirely.
        val mdbEnabled = mdbSettings?.let { mdbListRepository.isAvailable(it) && it.showOnHero } == true
        return coroutineScope {
            val semaphore = Semaphore(4)
            items.map { item ->
                async(Dispatchers.IO) {
                    semaphore.withPermit {
                        try {
                            enrichItem(item, settings, if (mdbEnabled) mdbSettings else null)
                        } catch (e: CancellationException) {
                            // Rethrown so that cancelling the caller still cancels the scope,
                            // rather than being logged and treated as an ordinary failure.
                            throw e
                        } catch (e: Exception) {
                            Log.w("MetaPreviewEnricher", "Enrichment failed for ${item.id}: ${e.message}")
                            item
                        }
                    }
                }
            }.awaitAll()
        }
    }

    private suspend fun enrichItem(
        item: MetaPreview,
        settings: TmdbSettings,
        mdbSettings: MDBListSettings?
    ): MetaPreview = coroutineScope {
        val enrichmentDeferred = async {
            // Without a TMDB id the deferred yields null, and the item keeps at most its ratings.
            val tmdbId = tmdbService.ensureTmdbId(item.id, item.apiType)
                ?: return@async null

            // Resolve the IMDb id for a numeric TMDB id; the result and any failure are ignored
            val tmdbIdInt = tmdbId.toIntOrNull()
            if (tmdbIdInt != null) {
                runCatching {
                    tmdbService.tmdbToImdb(tmdbIdInt, item.apiType)
                }
            }

            tmdbMetadataService.fetchEnrichment(
                tmdbId = tmdbId,
                contentType = item.type,
                language = settings.language
            )
        }

        val mdbDeferred = mdbSettings?.let {
            async {
                // A ratings failure becomes null, so it never cancels the TMDB lookup running
                // beside it.
                runCatching {
                    mdbListRepository.getRatingsForMeta(item.toRatingsMeta(), item.id, item.apiType)
                }.getOrNull()
            }
        }

        val enrichment = enrichmentDeferred.await()
        val mdbResult = mdbDeferred?.await()
        val baseWithRatings = if (mdbResult != null && mdbSettings != null) {
            item.copy(
                mdbListRatings = mdbResult.ratings,
                mdbListRatingOrder = mdbSettings.ratingOrder,
                imdbRating = mdbResult.ratings.imdb?.toFloat() ?: item.imdbRating
            )
        } else {
            item
        }

        // No TMDB data means only ratings are applied.
        enrichment ?: return@coroutineScope baseWithRatings

        var result = baseWithRatings

        // Each TMDB field overrides only when it is non-null, and genres only when non-empty, so
        // gaps in TMDB data keep the earlier values.
        if (settings.useArtwork) {
            result = result.copy(
                background = enrichment.backdrop ?: result.background,
                logo = enrichment.logo ?: result.logo,
                poster = enrichment.poster ?: result.poster
            )
        }

        if (settings.useBasicInfo) {
            result = result.copy(
                name = enrichment.localizedTitle ?: result.name,
                description = enrichment.description ?: result.description,
                genres = enrichment.genres.ifEmpty { result.genres }
            )
        }

        if (settings.useDetails) {
            result = result.copy(
                runtime = enrichment.runtimeMinutes?.toString() ?: result.runtime,
                status = enrichment.status ?: result.status,
                ageRating = enrichment.ageRating ?: result.ageRating,
                language = enrichment.language ?: result.language,
                country = enrichment.countries?.joinToString(", ") ?: result.country
            )
        }

        result
    }

    /**
     * The ratings repository takes a Meta, so the preview fields it shares with Meta are copied
     * into one.
     */
    private fun MetaPreview.toRatingsMeta(): Meta {
        return Meta(
            id = id,
            type = type,
            name = name,
            poster = poster,
            posterShape = posterShape,
            background = background,
            logo = logo,
            description = description,
            releaseInfo = releaseInfo,
            imdbRating = imdbRating,
            genres = genres,
            runtime = runtime,
            director = director,
            country = country,
            language = language,
            links = links
        )
    }
}
