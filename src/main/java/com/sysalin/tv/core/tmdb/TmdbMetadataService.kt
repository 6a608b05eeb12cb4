/*
 * Combines TMDB data about a title in the user's language into a TmdbEnrichment. It sends five
 * requests at once (details, images, age rating, videos, credits) and builds the result from them.
 * Only a missing details body ends the lookup; the other requests fall back to null or empty on
 * failure. Episode data is loaded one season at a time through SeasonEnrichmentFetcher, which
 * shares this instance's semaphore. Collections are fetched in the user's language, with English
 * titles as a fallback. Enrichments and seasons are both cached in memory per id and normalized
 * language.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbAggregateCreditsResponse
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.remote.api.TmdbCastMember
import com.sysalin.tv.data.remote.api.TmdbCreditsResponse
import com.sysalin.tv.data.remote.api.TmdbImage
import com.sysalin.tv.data.remote.api.TmdbMovieReleaseDateCountry
import com.sysalin.tv.data.remote.api.TmdbTvContentRatingItem
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaTrailer
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * TMDB metadata in the user's language for titles and episodes the addons list: localized texts,
 * artwork picked for the language, age rating for the language's country, trailers. Answers are
 * kept per id and language for the session.
 */
class TmdbMetadataService(
    internal val tmdbApi: TmdbApi,
) {
    /**
     * Keyed like "tv:1399:de-DE". Only built enrichments are stored, so an id TMDB had no details
     * for is asked again next time. Two concurrent misses on one key both fetch, and the later
     * write stays.
     */
    private val enrichmentCache = ConcurrentHashMap<String, TmdbEnrichment>()
    /**
     * Keyed like "1399:2:de-DE". A season whose request returned no body is not stored, but a
     * season with a body and no usable episodes is stored as an empty map.
     */
    private val seasonCache = ConcurrentHashMap<String, Map<Pair<Int, Int>, TmdbEpisodeEnrichment>>()

    /** At most this many TMDB calls of one lookup run at once. */
    internal val mappingSemaphore = Semaphore(4)

    /**
     * The enrichment of [tmdbId] (a TMDB id, optionally "tmdb:"-prefixed); null when the id is not
     * numeric or TMDB has no details for it.
     */
    suspend fun fetchEnrichment(tmdbId: String, contentType: ContentType, language: String): TmdbEnrichment? {
        // "tmdb:603" and "603" give 603, "tmdb:1399:1:2" gives 1399 because only the part before
        // the next colon is read, and "tt0133093" gives null.
        val numericId = tmdbId.removePrefix("tmdb:").substringBefore(':').trim().toIntOrNull() ?: return null
        // Only SERIES and TV use TMDB's tv endpoints; every other content type is looked up as a
        // movie.
        val tmdbType = if (contentType == ContentType.SERIES || contentType == ContentType.TV) "tv" else "movie"
        val normalizedLanguage = normalizeLanguage(language)
        // The language is normalized before the key is built, so "pt_BR" and "pt-BR" share one
        // cache entry.
        val cacheKey = "$tmdbType:$numericId:$normalizedLanguage"
        enrichmentCache[cacheKey]?.let { return it }

        // Inside coroutineScope the five requests run in parallel. The details request is not
        // wrapped in runCatching, so its exception fails the scope, cancels the others and reaches
        // the caller. Each of the other four turns a failure into null or an empty list.
        return coroutineScope {
            val detailsDeferred = async { fetchDetails(tmdbType, numericId, normalizedLanguage) }
            val imagesDeferred = async {
                // The include-image-language value comes from imageLanguages, e.g. "de-DE" asks
                // for "de,en,null".
                runCatching { fetchImages(tmdbType, numericId, imageLanguages(normalizedLanguage)) }.getOrNull()
            }
            val ageRatingDeferred = async { runCatching { fetchAgeRating(tmdbType, this@TmdbMetadataService, numericId, normalizedLanguage) }.getOrNull() }
            val videosDeferred = async { runCatching { fetchVideos(tmdbType, numericId, normalizedLanguage) }.getOrDefault(emptyList()) }
            val creditsDeferred = async { runCatching { fetchCredits(tmdbType, this@TmdbMetadataService, numericId, normalizedLanguage) }.getOrNull() }

            // A null details body makes the whole result null and nothing is cached.
            // coroutineScope still waits for the sibling requests to finish before it returns.
            val details = detailsDeferred.await() ?: return@coroutineScope null
            val images = imagesDeferred.await()
            // Movies carry title and series carry name, hence the fallback. Backdrop and poster
            // prefer the best localized image and fall back to the details path; the logo has no
            // fallback. Runtime takes the movie runtime if it is positive, otherwise the first
            // positive episode runtime (runtime 0 with episodeRunTime [0, 45] gives 45). Countries
            // use production countries when that list exists, even if it maps to nothing, and only
            // otherwise the origin countries; an empty result becomes null.
            val enrichment = TmdbEnrichment(
                localizedTitle = (details.title ?: details.name)?.takeIf { it.isNotBlank() },
                description = details.overview?.takeIf { it.isNotBlank() },
                genres = details.genres.orEmpty().mapNotNull { it.name?.takeIf(String::isNotBlank) },
                backdrop = buildImageUrl(
                    images?.backdrops?.let { selectBestLocalizedImagePath(it, normalizedLanguage) } ?: details.backdropPath,
                    "w1280",
                ),
                poster = buildImageUrl(
                    images?.posters?.let { selectBestLocalizedImagePath(it, normalizedLanguage) } ?: details.posterPath,
                    "w780",
                ),
                logo = buildImageUrl(images?.logos?.let { selectBestLocalizedImagePath(it, normalizedLanguage) }, "w500"),
                runtimeMinutes = details.runtime?.takeIf { it > 0 } ?: details.episodeRunTime?.firstOrNull { it > 0 },
                status = details.status?.takeIf { it.isNotBlank() },
                ageRating = ageRatingDeferred.await(),
                language = details.originalLanguage?.takeIf { it.isNotBlank() },
                countries = (details.productionCountries?.mapNotNull { it.iso31661 } ?: details.originCountry)
                    ?.filter { it.isNotBlank() }?.takeIf { it.isNotEmpty() },
                trailers = videosDeferred.await(),
                cast = creditsDeferred.await()?.cast.orEmpty().mapNotNull { member ->
                    val name = member.name?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                    // Cast members without a name are dropped; the profile image is built at w185
                    // and the TMDB person id is kept.
                    MetaCastMember(name, member.character?.takeIf { it.isNotBlank() }, buildImageUrl(member.profilePath, "w185"), member.id)
                },
                collectionId = details.belongsToCollection?.id,
                collectionName = details.belongsToCollection?.name?.takeIf { it.isNotBlank() },
            )
            // Only reached when details existed, so only complete enrichments are cached.
            enrichmentCache[cacheKey] = enrichment
            enrichment
        }
    }

    /**
     * The episodes of the given seasons by (season, episode), fetched by [SeasonEnrichmentFetcher]. A
     * season TMDB has no body for is left out; a failed request fails the whole fetch.
     */
    suspend fun fetchEpisodeEnrichment(
        tmdbId: String,
        seasonNumbers: List<Int>,
        language: String,
    ): Map<Pair<Int, Int>, TmdbEpisodeEnrichment> {
        // A non-numeric id gives an empty map instead of an exception.
        val numericId = tmdbId.removePrefix("tmdb:").substringBefore(':').trim().toIntOrNull() ?: return emptyMap()
        val normalizedLanguage = normalizeLanguage(language)
        val fetcher = SeasonEnrichmentFetcher(seasonNumbers, mappingSemaphore, this, numericId, normalizedLanguage)
        // fetch runs in this coroutineScope. Its per-season maps are merged with +, so on a
        // duplicate (season, episode) key the later season's entry wins.
        return coroutineScope { with(fetcher) { fetch() } }.fold(emptyMap()) { all, season -> all + season }
    }

    /**
     * The films of a collection in release order, with artwork picked for [language]. Titles TMDB
     * lacks in that language fall back to the English ones.
     */
    suspend fun fetchMovieCollection(collectionId: Int, language: String): TmdbMovieCollection {
        val normalizedLanguage = normalizeLanguage(language)
        // A missing body for the requested language is an error. The English request below is
        // optional by comparison.
        val collection = tmdbApi.getCollectionDetails(collectionId, TMDB_API_KEY, normalizedLanguage).body()
            ?: throw IllegalStateException("TMDB collection $collectionId is not available")
        // "en", "en-US" and "en-GB" skip the second request, since their titles are already
        // English.
        val englishTitlesById = if (normalizedLanguage.startsWith("en", ignoreCase = true)) {
            emptyMap()
        } else {
            // A failed English request leaves the fallback map empty instead of failing the
            // collection. Parts with no English title are left out of the map.
            runCatching { tmdbApi.getCollectionDetails(collectionId, TMDB_API_KEY, "en-US").body() }.getOrNull()
                ?.parts.orEmpty().mapNotNull { part -> part.title?.let { part.id to it } }.toMap()
        }
        // Parts are sorted with ReleaseDateComparator before they are handed on, so the item list
        // is built from this order.
        val sortedParts = collection.parts.orEmpty().sortedWith(ReleaseDateComparator())
        val items = coroutineScope {
            fetchMovieCollectionItems(this, sortedParts, englishTitlesById, normalizedLanguage, this@TmdbMetadataService,
                imageLanguages(normalizedLanguage))
        }
        // A blank collection name becomes null.
        return TmdbMovieCollection(collection.name?.takeIf { it.isNotBlank() }, items)
    }

    /**
     * Called with the shared semaphore. The cache check happens before a permit is taken, so
     * cached seasons never wait on in-flight calls.
     */
    internal suspend fun loadSeasonEnrichment(
        semaphore: Semaphore,
        numericId: Int,
        seasonNumber: Int,
        normalizedLanguage: String,
    ): Map<Pair<Int, Int>, TmdbEpisodeEnrichment> {
        val cacheKey = "$numericId:$seasonNumber:$normalizedLanguage"
        seasonCache[cacheKey]?.let { return it }
        // Only the network call holds the permit.
        val season = semaphore.withPermit {
            tmdbApi.getTvSeasonDetails(numericId, seasonNumber, TMDB_API_KEY, normalizedLanguage).body()
        } ?: return emptyMap()
        // Episodes without an episode number are dropped. The key takes the episode's own season
        // number when TMDB gives one, otherwise the requested season. A zero runtime or rating
        // becomes null.
        val episodes = season.episodes.orEmpty().mapNotNull { episode ->
            val number = episode.episodeNumber ?: return@mapNotNull null
            (episode.seasonNumber ?: seasonNumber) to number to TmdbEpisodeEnrichment(
                title = episode.name?.takeIf { it.isNotBlank() },
                overview = episode.overview?.takeIf { it.isNotBlank() },
                thumbnail = buildImageUrl(episode.stillPath, "w780"),
                airDate = episode.airDate?.takeIf { it.isNotBlank() },
                runtimeMinutes = episode.runtime?.takeIf { it > 0 },
                rating = episode.voteAverage?.takeIf { it > 0.0 },
            )
        }.toMap()
        seasonCache[cacheKey] = episodes
        return episodes
    }

    /** TV aggregate credits in the movie credits shape: each actor with their roles' characters. */
    internal fun mapAggregateCreditsToStandard(credits: TmdbAggregateCreditsResponse): TmdbCreditsResponse =
        TmdbCreditsResponse(
            cast = credits.cast.orEmpty().mapIndexed { index, member ->
                TmdbCastMember(
                    id = member.id,
                    name = member.name,
                    originalName = member.originalName,
                    character = member.roles.orEmpty().mapNotNull { it.character?.takeIf(String::isNotBlank) }
                        .joinToString(" / ").ifBlank { null },
                    profilePath = member.profilePath,
                    order = index
                )
            },
            crew = emptyList()
        )

    /** The year of a TMDB date ("2017-12-01" -> "2017"); null when there is none. */
    internal fun yearPart(date: String?): String? =
        date?.trim()?.take(4)?.takeIf { it.length == 4 && it.all(Char::isDigit) }

    /** "2017", "2017-2020", or "2017-" while the show still runs. */
    internal fun buildShowYearRange(startYear: String, endYear: String?, status: String?): String {
        // "Returning Series" and "In Production" count as running, matched case-insensitively. A
        // running show gets an open range even when an end year is known.
        val running = status.equals("Returning Series", ignoreCase = true) || status.equals("In Production", ignoreCase = true)
        return when {
            running -> "$startYear-"
            // Start 2017 with end 2017 or no end gives "2017"; start 2017 with end 2020 and status
            // "Ended" gives "2017-2020".
            endYear == null || endYear == startYear -> startYear
            else -> "$startYear-$endYear"
        }
    }

    /** A full TMDB image URL for [path] at [size]; null for a missing path. */
    internal fun buildImageUrl(path: String?, size: String): String? {
        // A null, empty or whitespace-only path gives null.
        val clean = path?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // An absolute URL is returned unchanged and the size is ignored.
        if (clean.startsWith("http://") || clean.startsWith("https://")) return clean
        return "$IMAGE_BASE_URL$size/${clean.removePrefix("/")}"
    }

    /**
     * The image to show for [language]: one in that language and region first, then that language
     * without a region, then that language, then one without text, then English, each tier by votes;
     * null when there are no images.
     */
    internal fun selectBestLocalizedImagePath(images: List<TmdbImage>, language: String): String? {
        // "pt-BR" gives "pt" and "BR". A tag with no hyphen, such as "de", gives an empty region
        // code.
        val languageCode = language.substringBefore('-').lowercase(Locale.ROOT)
        val regionCode = language.substringAfter('-', "").uppercase(Locale.ROOT)
        // The tier comparators are nested, each built around the next. The combined order is then
        // refined by vote average and then by vote count.
        val byTier = EnglishImageComparator(
            NullLanguageImageComparator(
                LanguageMatchImageComparator(
                    LanguageOnlyImageComparator(LocalizedImageMatchComparator(languageCode, regionCode), languageCode),
                    languageCode,
                ),
            ),
        )
        // Images without a file path are removed before sorting, so a list with no usable path
        // gives null. Missing votes count as zero.
        return images.filter { !it.filePath.isNullOrBlank() }
            .sortedWith(
                byTier
                    .thenByDescending { it.voteAverage ?: 0.0 }
                    .thenByDescending { it.voteCount ?: 0 },
            )
            .firstOrNull()?.filePath
    }

    /**
     * A null body here makes fetchEnrichment return null.
     */
    private suspend fun fetchDetails(tmdbType: String, numericId: Int, language: String) =
        if (tmdbType == "tv") {
            tmdbApi.getTvDetails(numericId, TMDB_API_KEY, language).body()
        } else {
            tmdbApi.getMovieDetails(numericId, TMDB_API_KEY, language).body()
        }

    private suspend fun fetchImages(tmdbType: String, numericId: Int, includeImageLanguage: String) =
        if (tmdbType == "tv") {
            tmdbApi.getTvImages(numericId, TMDB_API_KEY, includeImageLanguage).body()
        } else {
            tmdbApi.getMovieImages(numericId, TMDB_API_KEY, includeImageLanguage).body()
        }

    /** YouTube trailers and teasers, best first. */
    private suspend fun fetchVideos(tmdbType: String, numericId: Int, language: String): List<MetaTrailer> {
        // The videos are requested in the same normalized language as the details.
        val videos = if (tmdbType == "tv") {
            tmdbApi.getTvVideos(numericId, TMDB_API_KEY, language).body()?.results
        } else {
            tmdbApi.getMovieVideos(numericId, TMDB_API_KEY, language).body()?.results
        }
        // Only YouTube entries with a key are kept. The key fills both source and ytId.
        return videos.orEmpty()
            .filter { it.site.equals("YouTube", ignoreCase = true) && !it.key.isNullOrBlank() }
            .sortedWith(TmdbTrailerPublishedAtComparator(TrailerOfficialComparator(TrailerTypeComparator())))
            .map { MetaTrailer(source = it.key, type = it.type, name = it.name, ytId = it.key, lang = it.iso6391) }
    }

    /**
     * "pt_BR" becomes "pt-BR", and a blank input becomes "en".
     */
    internal fun normalizeLanguage(language: String): String = language.trim().replace('_', '-').ifEmpty { "en" }

    /**
     * "pt-BR" gives "pt,en,null" and "en-US" gives "en,null" after distinct. The literal "null"
     * asks TMDB for images with no language.
     */
    internal fun imageLanguages(language: String): String =
        listOf(language.substringBefore('-'), "en", "null").distinct().joinToString(",")

    /**
     * typePriority matches case-insensitively; null or any other type ranks 2.
     */
    companion object {
        private const val IMAGE_BASE_URL = "https://image.tmdb.org/t/p/"

        /** Trailers first, then teasers, then everything else. */
        fun typePriority(type: String?): Int = when (type?.lowercase(Locale.ROOT)) {
            "trailer" -> 0
            "teaser" -> 1
            else -> 2
        }
    }
}

/**
 * Blank ratings are dropped before indexing. For duplicate countries associateBy keeps the last
 * entry. With "de-DE" the lookup tries DE and then US.
 */
internal fun selectTvAgeRating(ratings: List<TmdbTvContentRatingItem>, language: String): String? {
    val byCountry = ratings.filter { !it.rating.isNullOrBlank() }.associateBy { it.iso31661?.uppercase(Locale.ROOT) }
    return ratingCountries(language).firstNotNullOfOrNull { byCountry[it]?.rating }
}

/**
 * Each country maps to its first non-blank certification across its release dates. Countries with
 * none map to null and are skipped during lookup.
 */
internal fun selectMovieAgeRating(countries: List<TmdbMovieReleaseDateCountry>, language: String): String? {
    val byCountry = countries.associate { country ->
        country.iso31661?.uppercase(Locale.ROOT) to
            country.releaseDates.orEmpty().firstNotNullOfOrNull { it.certification?.takeIf(String::isNotBlank) }
    }
    return ratingCountries(language).firstNotNullOfOrNull { byCountry[it] }
}

/** The country of the language tag ("pt-BR" gives BR, "de" gives DE), then the US. */
private fun ratingCountries(language: String): List<String> {
    // The region is used only if it has two letters, so "es-419" falls back to the language code
    // and gives ES and then US. "en" gives EN and then US.
    val region = language.substringAfter('-', "").uppercase(Locale.ROOT).takeIf { it.length == 2 }
        ?: language.substringBefore('-').uppercase(Locale.ROOT)
    // distinct keeps "en-US" from trying US twice.
    return listOf(region, "US").distinct()
}
