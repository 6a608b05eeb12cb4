/*
 * Fetches one page of a title's Trakt comments, sorted by likes, and turns them into review
 * models. The request first goes through the auth service with the user's token. When that gives
 * no response, the same request is sent again without a token, so signed-out users still see
 * comments. Any error becomes a failed Result, but coroutine cancellation is rethrown.
 */
package com.sysalin.tv.data.repository

import android.content.Context
import com.sysalin.tv.R
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.dto.trakt.TraktCommentDto
import com.sysalin.tv.domain.model.TraktCommentReview
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton

/** Trakt comments and reviews of a title, most liked first; signed in or not. */
@Singleton
class TraktCommentsService @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val traktApi: TraktApi,
    private val traktAuthService: TraktAuthService
) {
    /** [contentType] "movie" or "series"; [imdbId] the title's IMDb id. */
    suspend fun getComments(contentType: String, imdbId: String, page: Int = 1): Result<List<TraktCommentReview>> = try {
        // Any content type other than "movie" (in any letter case) is read as a show, so "series"
        // and unknown types both use the show listing.
        val target = ResolvedCommentsTarget(
            if (contentType.equals("movie", ignoreCase = true)) TraktCommentsType.MOVIE else TraktCommentsType.SHOW,
            imdbId
        )
        // One request builder serves both the authorized and the anonymous attempt, so both send
        // the same path id, sort and page parameters.
        val call: suspend (String?) -> retrofit2.Response<List<TraktCommentDto>> = { auth ->
            when (target.type) {
                TraktCommentsType.MOVIE -> traktApi.getMovieComments(auth, target.pathId, "likes", page, PAGE_SIZE)
                TraktCommentsType.SHOW -> traktApi.getShowComments(auth, target.pathId, "likes", page, PAGE_SIZE)
            }
        }
        // A null from the authorized attempt leads to the same call with a null auth value.
        val response = traktAuthService.executeAuthorizedRequest { auth -> call(auth) } ?: call(null)
        // A non-success status throws here, and the catch below turns it into a failure.
        if (!response.isSuccessful) error(response.errorMessage)
        // A missing body counts as no comments. Comments that are blank after trimming are dropped
        // through toReview.
        Result.success(response.body().orEmpty().mapNotNull { it.toReview() })
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Wraps the cause. When it has no message, the localized unknown-network-error string is
        // used instead.
        Result.failure(IllegalStateException(e.message ?: appContext.getString(R.string.network_error_unknown), e))
    }

    private fun TraktCommentDto.toReview(): TraktCommentReview? {
        // Null or all-whitespace text yields null, which mapNotNull above drops. Kept text is
        // stored trimmed.
        val text = comment?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return TraktCommentReview(
            id = id,
            authorDisplayName = user?.name?.takeIf { it.isNotBlank() } ?: user?.username.orEmpty(),
            comment = text,
            spoiler = spoiler == true,
            review = review == true,
            likes = likes ?: 0,
            rating = userStats?.rating,
            createdAt = createdAt
        )
    }

    private companion object {
        /**
         * Page size sent with every request. Callers move through the list by raising page.
         */
        const val PAGE_SIZE = 20
    }
}
