/*
 * Builds catalog rows from TMDB sources. Each resolve method fetches one TMDB endpoint, turns
 * every result into a MetaPreview through preview (which drops results without a name) and wraps
 * the list in row, which sets this resolver's addon identity and the paging state. The
 * import-metadata methods fetch only a name and a cover image, with no language argument. An
 * answer without a body throws IllegalStateException, and a source that needs an id but has none
 * throws IllegalArgumentException.
 */
package com.sysalin.tv.core.tmdb

import android.content.Context
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType

/**
 * Turns a TMDB source of a folder (list, collection, company, network, person, director or a
 * discover query) into a catalog row, in the user's TMDB language.
 */
class TmdbCollectionSourceResolver(
    private val appContext: Context,
    internal val tmdbApi: TmdbApi,
    internal val tmdbSettingsDataStore: TmdbSettingsDataStore,
) {
    internal suspend fun resolveList(source: TmdbCollectionSource, language: String, page: Int): CatalogRow {
        val id = source.requireId()
        // The requested page is raised to at least 1 before the request; the row reports the page
        // that was passed in.
        val list = tmdbApi.getListDetails(id.toString(), TMDB_API_KEY, language, page.coerceAtLeast(1)).body()
            ?: throw IllegalStateException("TMDB list $id is not available")
        // An item without its own media type is treated as the source's media type.
        val items = list.items.orEmpty().mapNotNull { item ->
            preview(
                id = item.id,
                isTv = (item.mediaType ?: source.mediaType.value) == "tv",
                title = item.title ?: item.name ?: item.originalTitle ?: item.originalName,
                overview = item.overview,
                date = item.releaseDate ?: item.firstAirDate,
                posterPath = item.posterPath,
                backdropPath = item.backdropPath,
                rating = item.voteAverage,
                votes = item.voteCount,
            )
        }
        // For example, page 2 of 5 gives hasMore true. A missing totalPages counts as 1, so it
        // gives false.
        return row(source, items, page, hasMore = (list.totalPages ?: 1) > (list.page ?: page))
    }

    internal suspend fun resolveCollection(source: TmdbCollectionSource, language: String): CatalogRow {
        val id = source.requireId()
        val collection = tmdbApi.getCollectionDetails(id, TMDB_API_KEY, language).body()
            ?: throw IllegalStateException("TMDB collection $id is not available")
        // Parts are ordered by ReleaseDateComparator before mapping. All of them become movies
        // with no vote count, and the row is a single page.
        val items = collection.parts.orEmpty()
            .sortedWith(ReleaseDateComparator())
            .mapNotNull { part ->
                preview(part.id, false, part.title ?: part.originalTitle, part.overview, part.releaseDate,
                    part.posterPath, part.backdropPath, part.voteAverage, null)
            }
        return row(source, items, 1, hasMore = false)
    }

    /** A person's films or shows: as cast, or (DIRECTOR) in the crew job the source names. */
    internal suspend fun resolvePersonCredits(source: TmdbCollectionSource, language: String): CatalogRow {
        val id = source.requireId()
        val credits = tmdbApi.getPersonCombinedCredits(id, TMDB_API_KEY, language).body()
            ?: throw IllegalStateException("TMDB person $id is not available")
        val wantedType = source.mediaType.value
        val items = if (source.sourceType == TmdbCollectionSourceType.DIRECTOR) {
            val job = source.crewJob?.takeIf { it.isNotBlank() } ?: "Director"
            // The crew job defaults to "Director" when the source names none and is compared
            // without regard to case. A credit without a media type counts as the wanted type.
            credits.crew.orEmpty().filter { it.job.equals(job, ignoreCase = true) && (it.mediaType ?: wantedType) == wantedType }
                .mapNotNull {
                    preview(it.id, wantedType == "tv", it.title ?: it.name, it.overview, it.releaseDate ?: it.firstAirDate,
                        it.posterPath, it.backdropPath, it.voteAverage, it.voteCount)
                }
        } else {
            credits.cast.orEmpty().filter { (it.mediaType ?: wantedType) == wantedType }
                .mapNotNull {
                    preview(it.id, wantedType == "tv", it.title ?: it.name, it.overview, it.releaseDate ?: it.firstAirDate,
                        it.posterPath, it.backdropPath, it.voteAverage, it.voteCount)
                }
        }.sortedWith(VoteCountDescendingComparator()).distinctBy { it.id }
        return row(source, items, 1, hasMore = false)
    }

    /** Discover with the source's filters; a company or network source adds its own id. */
    internal suspend fun resolveDiscover(source: TmdbCollectionSource, language: String, page: Int): CatalogRow {
        val filters = source.filters
        val response = tmdbApi.discover(
            mediaType = source.mediaType.value,
            apiKey = TMDB_API_KEY,
            language = language,
            page = page.coerceAtLeast(1),
            sortBy = source.sortBy,
            withCompanies = if (source.sourceType == TmdbCollectionSourceType.COMPANY) source.tmdbId?.toString() else filters.withCompanies,
            withNetworks = if (source.sourceType == TmdbCollectionSourceType.NETWORK) source.tmdbId?.toString() else filters.withNetworks,
            withGenres = filters.withGenres,
            withKeywords = filters.withKeywords,
        ).body() ?: throw IllegalStateException("TMDB discover is not available")
        val isTv = source.mediaType == TmdbCollectionMediaType.TV
        val items = response.results.orEmpty().mapNotNull {
            preview(it.id, isTv, it.title ?: it.name, it.overview, it.releaseDate ?: it.firstAirDate,
                it.posterPath, it.backdropPath, it.voteAverage, it.voteCount)
        }
        // Uses the same paging rule as resolveList.
        return row(source, items, page, hasMore = (response.totalPages ?: 1) > (response.page ?: page))
    }

    suspend fun listImportMetadata(tmdbId: Int): TmdbImportMetadata {
        val list = tmdbApi.getListDetails(tmdbId.toString(), TMDB_API_KEY).body()
            ?: throw IllegalStateException("TMDB list $tmdbId is not available")
        // Uses the first item that has artwork; within an item, the backdrop is preferred over the
        // poster.
        val cover = list.items.orEmpty().firstNotNullOfOrNull { it.backdropPath ?: it.posterPath }
        return TmdbImportMetadata(list.name, image(cover, "w780"))
    }

    suspend fun collectionImportMetadata(tmdbId: Int): TmdbImportMetadata {
        val collection = tmdbApi.getCollectionDetails(tmdbId, TMDB_API_KEY).body()
            ?: throw IllegalStateException("TMDB collection $tmdbId is not available")
        return TmdbImportMetadata(collection.name, image(collection.backdropPath ?: collection.posterPath, "w780"))
    }

    suspend fun companyImportMetadata(tmdbId: Int): TmdbImportMetadata {
        val company = tmdbApi.getCompanyDetails(tmdbId, TMDB_API_KEY).body()
            ?: throw IllegalStateException("TMDB company $tmdbId is not available")
        // For a company, its logo is the image.
        return TmdbImportMetadata(company.name, image(company.logoPath, "w500"))
    }

    suspend fun personImportMetadata(tmdbId: Int): TmdbImportMetadata {
        val person = tmdbApi.getPersonDetails(tmdbId, TMDB_API_KEY).body()
            ?: throw IllegalStateException("TMDB person $tmdbId is not available")
        return TmdbImportMetadata(person.name, image(person.profilePath, "w500"))
    }

    /**
     * Throws IllegalArgumentException naming the source type, for example "A director source needs
     * a TMDB id".
     */
    private fun TmdbCollectionSource.requireId(): Int =
        tmdbId ?: throw IllegalArgumentException("A ${sourceType.name.lowercase()} source needs a TMDB id")

    private fun row(source: TmdbCollectionSource, items: List<MetaPreview>, page: Int, hasMore: Boolean): CatalogRow {
        val type = if (source.mediaType == TmdbCollectionMediaType.TV) ContentType.SERIES else ContentType.MOVIE
        return CatalogRow(
            addonId = ADDON_ID,
            addonName = ADDON_NAME,
            addonBaseUrl = ADDON_BASE_URL,
            catalogId = "${source.sourceType.name.lowercase()}:${source.tmdbId ?: source.title}",
            catalogName = source.title,
            type = type,
            items = items,
            hasMore = hasMore,
            currentPage = page,
        )
    }

    private fun preview(
        id: Int,
        isTv: Boolean,
        title: String?,
        overview: String?,
        date: String?,
        posterPath: String?,
        backdropPath: String?,
        rating: Double?,
        votes: Int?,
    ): MetaPreview? {
        // Returns null when the title is blank, which is how mapNotNull drops nameless results.
        val name = title?.takeIf { it.isNotBlank() } ?: return null
        return MetaPreview(
            id = "tmdb:$id",
            type = if (isTv) ContentType.SERIES else ContentType.MOVIE,
            name = name,
            poster = image(posterPath, "w500"),
            posterShape = PosterShape.POSTER,
            background = image(backdropPath, "w1280"),
            logo = null,
            description = overview?.takeIf { it.isNotBlank() },
            releaseInfo = date?.take(4)?.takeIf { it.length == 4 },
            imdbRating = rating?.takeIf { it > 0.0 }?.toFloat(),
            genres = emptyList(),
            voteCount = votes,
            tmdbPosterPath = posterPath,
            tmdbBackdropPath = backdropPath,
        )
    }

    private fun image(path: String?, size: String): String? =
        path?.takeIf { it.isNotBlank() }?.let { "https://image.tmdb.org/t/p/$size/${it.removePrefix("/")}" }

    private companion object {
        const val ADDON_ID = "tmdb.collections"
        const val ADDON_NAME = "TMDB"
        const val ADDON_BASE_URL = "tmdb://collections"
    }
}
