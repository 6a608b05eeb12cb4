package com.sysalin.tv.data.remote.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * MDBList's REST API (base `https://api.mdblist.com/`), reached with the user's API key.
 * Signed-in calls go through data.mdblist's own client instead.
 */
interface MDBListApi {
    /** One title's ratings: [provider] is `imdb` or `tmdb`, [mediaType] `movie` or `show`. */
    @GET("{provider}/{mediaType}/{id}")
    suspend fun getRatings(
        @Path("provider") provider: String,
        @Path("mediaType") mediaType: String,
        @Path("id") id: String,
        @Query("apikey") apiKey: String
    ): ResponseBody
}
