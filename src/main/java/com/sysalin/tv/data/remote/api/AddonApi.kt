package com.sysalin.tv.data.remote.api

import com.sysalin.tv.data.remote.dto.AddonManifestDto
import com.sysalin.tv.data.remote.dto.CatalogResponseDto
import com.sysalin.tv.data.remote.dto.MetaResponseDto
import com.sysalin.tv.data.remote.dto.StreamResponseDto
import com.sysalin.tv.data.remote.dto.SubtitleResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The addon protocol. Every addon lives at its own host, so each call takes the full URL
 * (`{base}/manifest.json`, `{base}/catalog/{type}/{id}[/{extra}].json`, `{base}/meta/{type}/{id}.json`,
 * `{base}/stream/{type}/{id}.json`, `{base}/subtitles/{type}/{id}[/{extra}].json`).
 */
interface AddonApi {
    @GET
    suspend fun getManifest(@Url url: String): Response<AddonManifestDto>

    @GET
    suspend fun getCatalog(@Url url: String): Response<CatalogResponseDto>

    @GET
    suspend fun getMeta(@Url url: String): Response<MetaResponseDto>

    @GET
    suspend fun getStreams(@Url url: String): Response<StreamResponseDto>

    @GET
    suspend fun getSubtitles(@Url url: String): Response<SubtitleResponseDto>
}
