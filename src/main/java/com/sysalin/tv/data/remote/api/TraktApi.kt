/*
 * Declares Trakt endpoints as Retrofit suspend functions. They cover device-flow sign-in with
 * token refresh and revoke, scrobbling, and sync of playback, watched items and history. They also
 * cover hidden items, show progress and seasons, comments, related titles, and the user's lists
 * and watchlist. The token from the OAuth calls goes into the authorization header of the user
 * calls. Every call returns a Retrofit Response, so an HTTP error comes back as a value to check
 * with isSuccessful and code, while a network failure throws. A null query argument is left out of
 * the URL, so the server default applies.
 */
package com.sysalin.tv.data.remote.api

import com.sysalin.tv.data.remote.dto.trakt.TraktCommentDto
import com.sysalin.tv.data.remote.dto.trakt.TraktCreateOrUpdateListRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktDeviceCodeRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktDeviceCodeResponseDto
import com.sysalin.tv.data.remote.dto.trakt.TraktDeviceTokenRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktHiddenItemDto
import com.sysalin.tv.data.remote.dto.trakt.TraktHistoryAddRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktHistoryAddResponseDto
import com.sysalin.tv.data.remote.dto.trakt.TraktHistoryRemoveRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktHistoryRemoveResponseDto
import com.sysalin.tv.data.remote.dto.trakt.TraktLastActivitiesResponseDto
import com.sysalin.tv.data.remote.dto.trakt.TraktListItemDto
import com.sysalin.tv.data.remote.dto.trakt.TraktListSummaryDto
import com.sysalin.tv.data.remote.dto.trakt.TraktMovieDto
import com.sysalin.tv.data.remote.dto.trakt.TraktPlaybackItemDto
import com.sysalin.tv.data.remote.dto.trakt.TraktRefreshTokenRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktReorderListsRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktReorderListsResponseDto
import com.sysalin.tv.data.remote.dto.trakt.TraktRevokeRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktScrobbleRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktScrobbleResponseDto
import com.sysalin.tv.data.remote.dto.trakt.TraktSeasonDto
import com.sysalin.tv.data.remote.dto.trakt.TraktShowDto
import com.sysalin.tv.data.remote.dto.trakt.TraktShowProgressResponseDto
import com.sysalin.tv.data.remote.dto.trakt.TraktTokenResponseDto
import com.sysalin.tv.data.remote.dto.trakt.TraktUserEpisodeHistoryItemDto
import com.sysalin.tv.data.remote.dto.trakt.TraktWatchedMovieItemDto
import com.sysalin.tv.data.remote.dto.trakt.TraktWatchedShowItemDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Trakt API v2 (base `https://api.trakt.tv/`). The API version and client id headers come from the
 * Trakt client; calls for the signed-in user take `Authorization: Bearer <token>`, and `id`
 * "me" names that user.
 */
interface TraktApi {

    /**
     * Starts the OAuth device flow; the device code it returns is what requestDeviceToken then
     * polls with until the user approves or the code expires.
     */
    @POST("oauth/device/code")
    suspend fun requestDeviceCode(@Body body: TraktDeviceCodeRequestDto): Response<TraktDeviceCodeResponseDto>

    /** 400 while the user has not approved yet, 404/409/410/418/429 for the other device-flow states. */
    @POST("oauth/device/token")
    suspend fun requestDeviceToken(@Body body: TraktDeviceTokenRequestDto): Response<TraktTokenResponseDto>

    /**
     * Exchanges a refresh token for a new token and takes no authorization header. It yields the
     * same TraktTokenResponseDto as the device flow, so both paths can store tokens the same way.
     */
    @POST("oauth/token")
    suspend fun refreshToken(@Body body: TraktRefreshTokenRequestDto): Response<TraktTokenResponseDto>

    /**
     * Revokes a token; the Unit body means a success carries nothing but the status code.
     */
    @POST("oauth/revoke")
    suspend fun revokeToken(@Body body: TraktRevokeRequestDto): Response<Unit>

    /**
     * Reports that playback of an item began; pause and stop take the same request type, so one
     * body can be reused as progress changes.
     */
    @POST("scrobble/start")
    suspend fun scrobbleStart(
        @Header("Authorization") authorization: String,
        @Body body: TraktScrobbleRequestDto
    ): Response<TraktScrobbleResponseDto>

    /**
     * Reports a pause, with the same request type as start and stop.
     */
    @POST("scrobble/pause")
    suspend fun scrobblePause(
        @Header("Authorization") authorization: String,
        @Body body: TraktScrobbleRequestDto
    ): Response<TraktScrobbleResponseDto>

    /**
     * Reports the end of playback, with the same request type as start and pause.
     */
    @POST("scrobble/stop")
    suspend fun scrobbleStop(
        @Header("Authorization") authorization: String,
        @Body body: TraktScrobbleRequestDto
    ): Response<TraktScrobbleResponseDto>

    /**
     * Fetches the times at which each kind of the user's data last changed, all in one response.
     */
    @GET("sync/last_activities")
    suspend fun getLastActivities(@Header("Authorization") authorization: String): Response<TraktLastActivitiesResponseDto>

    /** Paused playbacks; [type] is `movies` or `episodes`. */
    @GET("sync/playback/{type}")
    suspend fun getPlayback(
        @Header("Authorization") authorization: String,
        @Path("type") type: String,
        @Query("start_at") startAt: String? = null,
        @Query("end_at") endAt: String? = null
    ): Response<List<TraktPlaybackItemDto>>

    /**
     * Removes one paused playback entry by its numeric id; the Unit body means success shows only
     * in the status code.
     */
    @DELETE("sync/playback/{id}")
    suspend fun deletePlayback(
        @Header("Authorization") authorization: String,
        @Path("id") playbackId: Long
    ): Response<Unit>

    /**
     * Lists every movie the user has watched; a non-null extended is sent as a query asking for
     * fuller objects, and null leaves it out.
     */
    @GET("sync/watched/movies")
    suspend fun getWatchedMovies(
        @Header("Authorization") authorization: String,
        @Query("extended") extended: String? = null
    ): Response<List<TraktWatchedMovieItemDto>>

    /**
     * Lists watched shows, with extended working as in getWatchedMovies.
     */
    @GET("sync/watched/shows")
    suspend fun getWatchedShows(
        @Header("Authorization") authorization: String,
        @Query("extended") extended: String? = null
    ): Response<List<TraktWatchedShowItemDto>>

    /** Items the user hid; [section] e.g. `progress_watched`. */
    @GET("users/hidden/{section}")
    suspend fun getHiddenItems(
        @Header("Authorization") authorization: String,
        @Path("section") section: String,
        @Query("type") type: String? = null,
        @Query("page") page: Int? = null,
        @Query("limit") limit: Int? = null
    ): Response<List<TraktHiddenItemDto>>

    /**
     * Pages through the user's episode history; page, limit and the start_at and end_at bounds are
     * each optional, and any left null is dropped from the query.
     */
    @GET("sync/history/episodes")
    suspend fun getEpisodeHistory(
        @Header("Authorization") authorization: String,
        @Query("page") page: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("start_at") startAt: String? = null,
        @Query("end_at") endAt: String? = null
    ): Response<List<TraktUserEpisodeHistoryItemDto>>

    /**
     * Adds items to watch history; the response type reports what was added.
     */
    @POST("sync/history")
    suspend fun addHistory(
        @Header("Authorization") authorization: String,
        @Body body: TraktHistoryAddRequestDto
    ): Response<TraktHistoryAddResponseDto>

    /**
     * Removes items from watch history, the inverse of addHistory, with its own request and
     * response types.
     */
    @POST("sync/history/remove")
    suspend fun removeHistory(
        @Header("Authorization") authorization: String,
        @Body body: TraktHistoryRemoveRequestDto
    ): Response<TraktHistoryRemoveResponseDto>

    /**
     * Gets the user's watched progress for one show. The id path segment, such as a Trakt id or
     * slug, is URL-encoded by Retrofit, so a slash in it does not split the path. Any of the three
     * flags left null is omitted, so the server defaults apply.
     */
    @GET("shows/{id}/progress/watched")
    suspend fun getShowProgressWatched(
        @Header("Authorization") authorization: String,
        @Path("id") id: String,
        @Query("hidden") hidden: Boolean? = null,
        @Query("specials") specials: Boolean? = null,
        @Query("count_specials") countSpecials: Boolean? = null
    ): Response<TraktShowProgressResponseDto>

    /**
     * Lists a show's seasons; extended asks for fuller season objects when set.
     */
    @GET("shows/{id}/seasons")
    suspend fun getShowSeasons(
        @Header("Authorization") authorization: String,
        @Path("id") id: String,
        @Query("extended") extended: String? = null
    ): Response<List<TraktSeasonDto>>

    /** [sort] `newest`, `oldest`, `likes`, `replies`, ... */
    @GET("movies/{id}/comments/{sort}")
    suspend fun getMovieComments(
        @Header("Authorization") authorization: String?,
        @Path("id") id: String,
        @Path("sort") sort: String,
        @Query("page") page: Int? = null,
        @Query("limit") limit: Int? = null
    ): Response<List<TraktCommentDto>>

    /**
     * Works like getMovieComments but for shows. authorization is nullable in both, and Retrofit
     * sends no Authorization header for a null value, so the request then goes out without a user
     * token.
     */
    @GET("shows/{id}/comments/{sort}")
    suspend fun getShowComments(
        @Header("Authorization") authorization: String?,
        @Path("id") id: String,
        @Path("sort") sort: String,
        @Query("page") page: Int? = null,
        @Query("limit") limit: Int? = null
    ): Response<List<TraktCommentDto>>

    /**
     * Fetches titles related to a movie, a page at a time; authorization is nullable here as well,
     * so the call can be sent without a user token.
     */
    @GET("movies/{id}/related")
    suspend fun getMovieRelated(
        @Header("Authorization") authorization: String?,
        @Path("id") id: String,
        @Query("extended") extended: String? = null,
        @Query("page") page: Int? = null,
        @Query("limit") limit: Int? = null
    ): Response<List<TraktMovieDto>>

    /**
     * Show counterpart of getMovieRelated, returning TraktShowDto entries.
     */
    @GET("shows/{id}/related")
    suspend fun getShowRelated(
        @Header("Authorization") authorization: String?,
        @Path("id") id: String,
        @Query("extended") extended: String? = null,
        @Query("page") page: Int? = null,
        @Query("limit") limit: Int? = null
    ): Response<List<TraktShowDto>>

    /**
     * Lists the personal lists of the user named by id.
     */
    @GET("users/{id}/lists")
    suspend fun getUserLists(
        @Header("Authorization") authorization: String,
        @Path("id") id: String
    ): Response<List<TraktListSummaryDto>>

    /**
     * Replaces a list's settings with the body through PUT; listId is a path segment such as the
     * list's Trakt id or slug.
     */
    @PUT("users/{id}/lists/{list_id}")
    suspend fun updateUserList(
        @Header("Authorization") authorization: String,
        @Path("id") id: String,
        @Path("list_id") listId: String,
        @Body body: TraktCreateOrUpdateListRequestDto
    ): Response<TraktListSummaryDto>

    /**
     * Sends the user's lists in a new order, given in the body.
     */
    @POST("users/{id}/lists/reorder")
    suspend fun reorderUserLists(
        @Header("Authorization") authorization: String,
        @Path("id") id: String,
        @Body body: TraktReorderListsRequestDto
    ): Response<TraktReorderListsResponseDto>

    /**
     * Pages through one list's items, with type choosing the kind of entries; page and limit are
     * omitted when null.
     */
    @GET("users/{id}/lists/{list_id}/items/{type}")
    suspend fun getUserListItems(
        @Header("Authorization") authorization: String,
        @Path("id") id: String,
        @Path("list_id") listId: String,
        @Path("type") type: String,
        @Query("page") page: Int? = null,
        @Query("limit") limit: Int? = null
    ): Response<List<TraktListItemDto>>

    /** A page of the watchlist; [type] `movies`/`shows`, [sort] e.g. `rank`, `added`. */
    @GET("users/{id}/watchlist/{type}/{sort}")
    suspend fun getUserWatchlist(
        @Header("Authorization") authorization: String,
        @Path("id") id: String,
        @Path("type") type: String,
        @Path("sort") sort: String,
        @Query("page") page: Int? = null,
        @Query("limit") limit: Int? = null
    ): Response<List<TraktListItemDto>>

}

/** The app's Trakt API application credentials; hidden in this build, so blank. */
const val TRAKT_CLIENT_ID = ""
const val TRAKT_CLIENT_SECRET = ""
