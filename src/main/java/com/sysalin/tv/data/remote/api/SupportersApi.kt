/*
 * Declares the Retrofit call fetching the supporters wall, returning the Response so callers can
 * check the status.
 */
package com.sysalin.tv.data.remote.api

import com.sysalin.tv.data.remote.dto.SupportersWallResponseDto
import retrofit2.Response
import retrofit2.http.GET

interface SupportersApi {
    @GET("api/supporters/wall")
    suspend fun getSupportersWall(): Response<SupportersWallResponseDto>
}
