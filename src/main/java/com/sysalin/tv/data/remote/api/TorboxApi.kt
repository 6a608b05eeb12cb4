package com.sysalin.tv.data.remote.api

import com.sysalin.tv.data.remote.dto.TorboxCreateTorrentDataDto
import com.sysalin.tv.data.remote.dto.TorboxEnvelopeDto
import com.sysalin.tv.data.remote.dto.TorboxTorrentDataDto
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * TorBox (base `https://api.torbox.app/v1/api/`), `Authorization: Bearer <api key>`. Every answer
 * is an envelope: `success`, `data`, and `error`/`detail` on failure.
 */
interface TorboxApi {
    @Multipart
    @POST("torrents/createtorrent")
    suspend fun createTorrent(
        @Header("Authorization") authorization: String,
        @Part("magnet") magnet: RequestBody
    ): Response<TorboxEnvelopeDto<TorboxCreateTorrentDataDto>>

    @GET("torrents/mylist")
    suspend fun getTorrent(
        @Header("Authorization") authorization: String,
        @Query("id") torrentId: Int,
        @Query("bypass_cache") bypassCache: Boolean = true
    ): Response<TorboxEnvelopeDto<TorboxTorrentDataDto>>

    /** Every torrent of the account, with its files. */
    @GET("torrents/mylist")
    suspend fun listTorrents(
        @Header("Authorization") authorization: String,
        @Query("bypass_cache") bypassCache: Boolean = true
    ): Response<TorboxEnvelopeDto<List<TorboxTorrentDataDto>>>

    /** The download link of one file; [token] is the API key again, as the service asks. */
    @GET("torrents/requestdl")
    suspend fun requestDownloadLink(
        @Query("token") token: String,
        @Query("torrent_id") torrentId: Int,
        @Query("file_id") fileId: Int,
        @Query("redirect") redirect: Boolean = false
    ): Response<TorboxEnvelopeDto<String>>
}
