/*
 * Declares one suspend GET that fetches a show's per-season rating list by IMDb id and returns the
 * raw Retrofit response.
 */
package com.sysalin.tv.data.remote.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Retrofit API for IMDb season ratings.
 */
interface ImdbTapframeApi {
    @GET("api/shows/{imdbId}/season-ratings")
    suspend fun getSeasonRatings(
        @Path("imdbId") imdbId: String,
    ): Response<List<SeriesGraphSeasonRatingsDto>>
}
