/*
 * Sends rank unchanged as the new list order for user "me" and returns the raw Retrofit Response,
 * leaving status handling to callers; the auth header is given per call.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.data.remote.dto.trakt.TraktReorderListsRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktReorderListsResponseDto

import retrofit2.Response

/** Request reordering the user's lists by `rank`. */
class ReorderListsRequest(
    private val service: TraktLibraryService,
    private val rank: List<Long>
) {
    suspend operator fun invoke(authHeader: String): Response<TraktReorderListsResponseDto> =
        service.traktApi.reorderUserLists(authHeader, "me", TraktReorderListsRequestDto(rank))
}
