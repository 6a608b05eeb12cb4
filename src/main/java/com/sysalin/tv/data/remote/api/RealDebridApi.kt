/*
 * Each call takes the full Authorization header value built by the caller. Every answer is wrapped
 * in Response, so HTTP errors are read rather than thrown.
 */
package com.sysalin.tv.data.remote.api

import com.sysalin.tv.data.remote.dto.RealDebridAddTorrentDto
import com.sysalin.tv.data.remote.dto.RealDebridTorrentInfoDto
import com.sysalin.tv.data.remote.dto.RealDebridUnrestrictLinkDto
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Real-Debrid REST 1.0 (base `https://api.real-debrid.com/rest/1.0/`), `Authorization: Bearer
 * <api token>`: a magnet is added, its files selected, and the resulting host link unrestricted.
 */
interface RealDebridApi {
    /**
     * This is the first step of the flow: the magnet URI is posted as a form field named magnet.
     */
    @FormUrlEncoded
    @POST("torrents/addMagnet")
    suspend fun addMagnet(
        @Header("Authorization") authorization: String,
        @Field("magnet") magnet: String
    ): Response<RealDebridAddTorrentDto>

    /** [files] comma-separated file ids, or `all`. */
    @FormUrlEncoded
    @POST("torrents/selectFiles/{id}")
    suspend fun selectFiles(
        @Header("Authorization") authorization: String,
        @Path("id") torrentId: String,
        @Field("files") files: String
    ): Response<Unit>

    /**
     * Reads one torrent's state by the same id that selectFiles and deleteTorrent take in their
     * path.
     */
    @GET("torrents/info/{id}")
    suspend fun getTorrentInfo(
        @Header("Authorization") authorization: String,
        @Path("id") torrentId: String
    ): Response<RealDebridTorrentInfoDto>

    /**
     * Removes a torrent by id. The body is Unit because only the HTTP status matters.
     */
    @DELETE("torrents/delete/{id}")
    suspend fun deleteTorrent(
        @Header("Authorization") authorization: String,
        @Path("id") torrentId: String
    ): Response<Unit>

    /**
     * Posts a host link as the form field link and answers with its unrestricted form.
     */
    @FormUrlEncoded
    @POST("unrestrict/link")
    suspend fun unrestrictLink(
        @Header("Authorization") authorization: String,
        @Field("link") link: String
    ): Response<RealDebridUnrestrictLinkDto>
}
