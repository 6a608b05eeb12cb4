/*
 * Sends a GraphQL request as a POST to the "graphql" path with a client id header, and returns the
 * Retrofit Response wrapper.
 */
package com.sysalin.tv.data.remote.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface AnimeSkipApi {

    @POST("graphql")
    suspend fun query(
        @Header("X-Client-ID") clientId: String,
        @Body body: AnimeSkipRequest
    ): Response<AnimeSkipResponse>
}
