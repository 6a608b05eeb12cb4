/*
 * Holds one Trakt list update as a callable object: the constructor captures the list id, name,
 * description and privacy, and each invoke sends them with the given auth.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.data.remote.dto.trakt.TraktCreateOrUpdateListRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktListSummaryDto
import com.sysalin.tv.domain.model.LibraryListPrivacy
import retrofit2.Response

private class UpdatePersonalListResponse(private val service: TraktLibraryService, private val listId: String, private val name: String, private val description: String, private val privacy: LibraryListPrivacy) {
    suspend operator fun invoke(auth: String): Response<TraktListSummaryDto> {
        // Targets the "me" user and sends privacy as its apiValue; the Response is returned
        // without a status check, so callers must inspect it.
        return service.traktApi.updateUserList(
            auth,
            "me",
            listId,
            TraktCreateOrUpdateListRequestDto(
                name,
                description,
                privacy.apiValue
            )
        )
    }
}
