package com.sysalin.tv.data.remote.api

import com.sysalin.tv.data.remote.dto.PremiumizeCacheCheckDto
import com.sysalin.tv.data.remote.dto.PremiumizeDirectDownloadDto
import com.sysalin.tv.data.remote.dto.PremiumizeItemDetailsDto
import com.sysalin.tv.data.remote.dto.PremiumizeItemListAllDto
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Premiumize (base `https://www.premiumize.me/api/`). Calls take the account's key as `apikey`.
 * Answers carry `status` "success" or "error" with a message.
 */
interface PremiumizeApi {
    /** One answer a hash/link of [items], in the same order. */
    @GET("cache/check")
    suspend fun checkCache(
        @Query("apikey") apiKey: String,
        @Query("items[]") items: List<String>
    ): Response<PremiumizeCacheCheckDto>

    /** Files of a cached magnet or link, each with a direct link. */
    @FormUrlEncoded
    @POST("transfer/directdl")
    suspend fun directDownload(
        @Query("apikey") apiKey: String,
        @Field("src") source: String
    ): Response<PremiumizeDirectDownloadDto>

    @GET("item/details")
    suspend fun getItemDetails(
        @Query("apikey") apiKey: String,
        @Query("id") itemId: String
    ): Response<PremiumizeItemDetailsDto>

    @GET("item/listall")
    suspend fun listAllItems(@Query("apikey") apiKey: String): Response<PremiumizeItemListAllDto>
}
