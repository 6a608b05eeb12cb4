package com.sysalin.tv.data.remote.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** AniSkip v2 (base `https://api.aniskip.com/v2/`): skip times of an anime episode by MyAnimeList id. */
interface AniSkipApi {
    /** [types] e.g. `op`, `ed`, `recap`, `mixed-op`; [episodeLength] 0 lets the service match any length. */
    @GET("skip-times/{malId}/{episode}")
    suspend fun getSkipTimes(
        @Path("malId") malId: String,
        @Path("episode") episode: Int,
        @Query("types[]") types: List<String>,
        @Query("episodeLength") episodeLength: Int = 0
    ): Response<AniSkipResponse>
}
