/*
 * Declares the Retrofit call that fetches per-season rating lists for a show, keyed by TMDB id.
 */
package com.sysalin.tv.data.remote.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface SeriesGraphApi {

    @GET("api/shows/{tmdbId}/season-ratings")
    suspend fun getSeasonRatings(
        @Path("tmdbId") tmdbId: Int
    ): Response<List<SeriesGraphSeasonRatingsDto>>
}
