/*
 * Declares the TMDB v3 endpoints, mostly as movie and tv pairs of the same call, plus find,
 * collection, company, list, person, discover and search calls. Numeric TMDB ids go into the path
 * as Int, and list ids as String. Each call returns a Response, so callers check the HTTP status
 * and may get a null body.
 */
package com.sysalin.tv.data.remote.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * TMDB v3 (base `https://api.themoviedb.org/3/`). Every call takes the key as `api_key`; a null
 * language or page is left out of the URL and TMDB uses its default.
 */
interface TmdbApi {

    /**
     * Maps an outside id, such as an IMDb id, to TMDB results. externalSource names that id's
     * source, for example imdb_id.
     */
    @GET("find/{external_id}")
    suspend fun findByExternalId(
        @Path("external_id") externalId: String,
        @Query("api_key") apiKey: String,
        @Query("external_source") externalSource: String
    ): Response<TmdbFindResponse>

    /**
     * The reverse of find: turns a movie's TMDB id into its external ids.
     */
    @GET("movie/{movie_id}/external_ids")
    suspend fun getMovieExternalIds(
        @Path("movie_id") movieId: Int,
        @Query("api_key") apiKey: String
    ): Response<TmdbExternalIdsResponse>

    /**
     * The same lookup for a show.
     */
    @GET("tv/{tv_id}/external_ids")
    suspend fun getTvExternalIds(
        @Path("tv_id") tvId: Int,
        @Query("api_key") apiKey: String
    ): Response<TmdbExternalIdsResponse>

    /**
     * Movie and show details share TmdbDetailsResponse. language picks which translation of the
     * texts is returned.
     */
    @GET("movie/{movie_id}")
    suspend fun getMovieDetails(
        @Path("movie_id") movieId: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String? = null
    ): Response<TmdbDetailsResponse>

    /**
     * Show details, parsed into the same response type as movies.
     */
    @GET("tv/{tv_id}")
    suspend fun getTvDetails(
        @Path("tv_id") tvId: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String? = null
    ): Response<TmdbDetailsResponse>

    /**
     * Credits for a movie. Shows use aggregate_credits below, which merges roles across episodes.
     */
    @GET("movie/{movie_id}/credits")
    suspend fun getMovieCredits(
        @Path("movie_id") movieId: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String? = null
    ): Response<TmdbCreditsResponse>

    /**
     * Lists each cast member of the show once, across all of its episodes.
     */
    @GET("tv/{tv_id}/aggregate_credits")
    suspend fun getTvAggregateCredits(
        @Path("tv_id") tvId: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String? = null
    ): Response<TmdbAggregateCreditsResponse>

    /**
     * include_image_language filters images by language as a comma-separated list, for example
     * en,null for English plus images without a language.
     */
    @GET("movie/{movie_id}/images")
    suspend fun getMovieImages(
        @Path("movie_id") movieId: Int,
        @Query("api_key") apiKey: String,
        @Query("include_image_language") includeImageLanguage: String? = null
    ): Response<TmdbImagesResponse>

    /**
     * Images of a show, with the same language filter.
     */
    @GET("tv/{tv_id}/images")
    suspend fun getTvImages(
        @Path("tv_id") tvId: Int,
        @Query("api_key") apiKey: String,
        @Query("include_image_language") includeImageLanguage: String? = null
    ): Response<TmdbImagesResponse>

    /**
     * Trailers and other videos of a movie, in the given language.
     */
    @GET("movie/{movie_id}/videos")
    suspend fun getMovieVideos(
        @Path("movie_id") movieId: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String? = null
    ): Response<TmdbVideosResponse>

    /**
     * Trailers and other videos of a show.
     */
    @GET("tv/{tv_id}/videos")
    suspend fun getTvVideos(
        @Path("tv_id") tvId: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String? = null
    ): Response<TmdbVideosResponse>

    /**
     * A movie's certifications per country come from its release dates. Shows use content_ratings
     * instead.
     */
    @GET("movie/{movie_id}/release_dates")
    suspend fun getMovieReleaseDates(
        @Path("movie_id") movieId: Int,
        @Query("api_key") apiKey: String
    ): Response<TmdbMovieReleaseDatesResponse>

    /**
     * A show's certifications per country.
     */
    @GET("tv/{tv_id}/content_ratings")
    suspend fun getTvContentRatings(
        @Path("tv_id") tvId: Int,
        @Query("api_key") apiKey: String
    ): Response<TmdbTvContentRatingsResponse>

    /**
     * Both alternative-title calls return TmdbAlternativeTitlesResponse: movies fill its titles
     * field, shows its results field.
     */
    @GET("movie/{movie_id}/alternative_titles")
    suspend fun getMovieAlternativeTitles(
        @Path("movie_id") movieId: Int,
        @Query("api_key") apiKey: String
    ): Response<TmdbAlternativeTitlesResponse>

    /**
     * Alternative titles of a show, read from results.
     */
    @GET("tv/{tv_id}/alternative_titles")
    suspend fun getTvAlternativeTitles(
        @Path("tv_id") tvId: Int,
        @Query("api_key") apiKey: String
    ): Response<TmdbAlternativeTitlesResponse>

    /**
     * A null page asks TMDB for its first page of recommendations.
     */
    @GET("movie/{movie_id}/recommendations")
    suspend fun getMovieRecommendations(
        @Path("movie_id") movieId: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String? = null,
        @Query("page") page: Int? = null
    ): Response<TmdbRecommendationsResponse>

    /**
     * Recommendations for a show, paged the same way as for movies.
     */
    @GET("tv/{tv_id}/recommendations")
    suspend fun getTvRecommendations(
        @Path("tv_id") tvId: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String? = null,
        @Query("page") page: Int? = null
    ): Response<TmdbRecommendationsResponse>

    /**
     * One season of a show with its episodes, selected by the season number in the path.
     */
    @GET("tv/{tv_id}/season/{season_number}")
    suspend fun getTvSeasonDetails(
        @Path("tv_id") tvId: Int,
        @Path("season_number") seasonNumber: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String? = null
    ): Response<TmdbSeasonResponse>

    /**
     * A movie collection with its parts.
     */
    @GET("collection/{collection_id}")
    suspend fun getCollectionDetails(
        @Path("collection_id") collectionId: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String? = null
    ): Response<TmdbCollectionResponse>

    /**
     * A production company's details. This call has no language parameter.
     */
    @GET("company/{company_id}")
    suspend fun getCompanyDetails(
        @Path("company_id") companyId: Int,
        @Query("api_key") apiKey: String
    ): Response<TmdbCompanyDetailsResponse>

    /**
     * listId is a String path value, unlike the numeric ids used elsewhere.
     */
    @GET("list/{list_id}")
    suspend fun getListDetails(
        @Path("list_id") listId: String,
        @Query("api_key") apiKey: String,
        @Query("language") language: String? = null,
        @Query("page") page: Int? = null
    ): Response<TmdbListDetailsResponse>

    /**
     * A person's details, in the given language.
     */
    @GET("person/{person_id}")
    suspend fun getPersonDetails(
        @Path("person_id") personId: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String? = null
    ): Response<TmdbPersonResponse>

    /**
     * combined_credits returns a person's movie and show roles together in one answer.
     */
    @GET("person/{person_id}/combined_credits")
    suspend fun getPersonCombinedCredits(
        @Path("person_id") personId: Int,
        @Query("api_key") apiKey: String,
        @Query("language") language: String? = null
    ): Response<TmdbPersonCreditsResponse>

    /** [mediaType] is `movie` or `tv`; the filters are TMDB's discover query names. */
    @GET("discover/{media_type}")
    suspend fun discover(
        @Path("media_type") mediaType: String,
        @Query("api_key") apiKey: String,
        @Query("language") language: String? = null,
        @Query("page") page: Int? = null,
        @Query("sort_by") sortBy: String? = null,
        @Query("with_companies") withCompanies: String? = null,
        @Query("with_networks") withNetworks: String? = null,
        @Query("with_genres") withGenres: String? = null,
        @Query("with_keywords") withKeywords: String? = null
    ): Response<TmdbDiscoverResponse>

    /**
     * Keyword search returns ids that discover's withKeywords filter can take.
     */
    @GET("search/keyword")
    suspend fun searchKeywords(
        @Query("api_key") apiKey: String,
        @Query("query") query: String,
        @Query("page") page: Int? = null
    ): Response<TmdbKeywordSearchResponse>

    /**
     * Collection search, returning collection ids for getCollectionDetails.
     */
    @GET("search/collection")
    suspend fun searchCollections(
        @Query("api_key") apiKey: String,
        @Query("query") query: String,
        @Query("language") language: String? = null,
        @Query("page") page: Int? = null
    ): Response<TmdbCollectionSearchResponse>

    /**
     * Company search returns ids that discover's withCompanies filter and getCompanyDetails can
     * take.
     */
    @GET("search/company")
    suspend fun searchCompanies(
        @Query("api_key") apiKey: String,
        @Query("query") query: String,
        @Query("page") page: Int? = null
    ): Response<TmdbCompanySearchResponse>
}
