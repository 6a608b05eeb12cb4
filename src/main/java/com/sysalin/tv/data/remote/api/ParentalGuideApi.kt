package com.sysalin.tv.data.remote.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** The IMDb API's parents guide of a title (categories with severity votes and reviews). */
interface ParentalGuideApi {
    @GET("titles/{titleId}/parentsGuide")
    suspend fun getParentsGuide(@Path("titleId") imdbId: String): Response<ImdbApiParentsGuideResponse>
}
