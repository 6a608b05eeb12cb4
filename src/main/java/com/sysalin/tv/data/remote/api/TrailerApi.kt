/*
 * Retrofit call for the trailer endpoint. A null title or year is left out of the query, and a
 * non-2xx reply returns as a Response instead of throwing.
 */
package com.sysalin.tv.data.remote.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface TrailerApi {
    @GET("trailer")
    suspend fun getTrailer(
        @Query("youtube_url") youtubeUrl: String,
        @Query("title") title: String? = null,
        @Query("year") year: String? = null
    ): Response<TrailerResponse>
}
