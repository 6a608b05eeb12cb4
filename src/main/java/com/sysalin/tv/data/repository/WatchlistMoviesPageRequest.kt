/*
 * Fetches page number `page` of the movie watchlist for user "me", sorted by "rank", and returns
 * the raw Response; the header is passed per call.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.data.remote.dto.trakt.TraktListItemDto

import retrofit2.Response

/** Request for one page of the movie watchlist. */
class WatchlistMoviesPageRequest(
    private val service: TraktLibraryService,
    private val page: Int
) {
    suspend operator fun invoke(authHeader: String): Response<List<TraktListItemDto>> =
        service.traktApi.getUserWatchlist(authHeader, "me", "movies", "rank", page = page)
}
