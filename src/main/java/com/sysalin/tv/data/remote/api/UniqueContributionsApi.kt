/*
 * Retrofit call that fetches unique contributions as a DTO, wrapped in Response so callers check
 * the status themselves.
 */
package com.sysalin.tv.data.remote.api

import com.sysalin.tv.data.remote.dto.UniqueContributionsResponseDto
import retrofit2.Response
import retrofit2.http.GET

interface UniqueContributionsApi {
    @GET("api/unique-contributions")
    suspend fun getUniqueContributions(): Response<UniqueContributionsResponseDto>
}
