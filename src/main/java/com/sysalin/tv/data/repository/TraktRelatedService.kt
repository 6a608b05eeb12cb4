/*
 * Fetches Trakt's related movies or shows for an IMDb id and turns each into a MetaPreview. The
 * content type string picks the movie listing for "movie" in any letter case and the show listing
 * for anything else. Each request goes through TraktAuthService first and is sent again without
 * auth when that gives null. Entries lacking an IMDb id are dropped, and any failure other than
 * cancellation comes back as a failed Result.
 */
package com.sysalin.tv.data.repository

import android.content.Context
import com.sysalin.tv.R
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton

/** Titles Trakt relates to a movie or show, as previews known by their IMDb id. */
@Singleton
class TraktRelatedService @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val traktApi: TraktApi,
    private val traktAuthService: TraktAuthService
) {
    suspend fun getRelated(contentType: String, imdbId: String): Result<List<MetaPreview>> = try {
        val target = ResolvedRelatedTarget(
            if (contentType.equals("movie", ignoreCase = true)) TraktRelatedType.MOVIE else TraktRelatedType.SHOW,
            imdbId
        )
        val previews = if (target.type == TraktRelatedType.MOVIE) {
            // A null from the authorized wrapper means there is no authorized response, so the
            // same request is repeated with a null auth.
            val response = traktAuthService.executeAuthorizedRequest { auth -> traktApi.getMovieRelated(auth, target.pathId, EXTENDED) }
                ?: traktApi.getMovieRelated(null, target.pathId, EXTENDED)
            // error throws IllegalStateException, which the catch below wraps into Result.failure.
            if (!response.isSuccessful) error(response.errorMessage)
            response.body().orEmpty().mapNotNull { preview(ContentType.MOVIE, it.title, it.year, it.ids, it.overview, it.rating, it.genres) }
        } else {
            val response = traktAuthService.executeAuthorizedRequest { auth -> traktApi.getShowRelated(auth, target.pathId, EXTENDED) }
                ?: traktApi.getShowRelated(null, target.pathId, EXTENDED)
            if (!response.isSuccessful) error(response.errorMessage)
            response.body().orEmpty().mapNotNull { preview(ContentType.SERIES, it.title, it.year, it.ids, it.overview, it.rating, it.genres) }
        }
        Result.success(previews)
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not turned into a failed Result.
        throw e
    } catch (e: Exception) {
        // Falls back to the localized unknown-network-error string when the exception carries no
        // message.
        Result.failure(IllegalStateException(e.message ?: appContext.getString(R.string.network_error_unknown), e))
    }

    private fun preview(
        type: ContentType,
        title: String?,
        year: Int?,
        ids: TraktIdsDto?,
        overview: String?,
        rating: Double?,
        genres: List<String>?
    ): MetaPreview? {
        // A missing or blank IMDb id yields null, which mapNotNull in getRelated drops. The id
        // then serves as id, imdbId and, for a blank title, the name.
        val id = ids?.imdb?.takeIf { it.isNotBlank() } ?: return null
        return MetaPreview(
            id = id,
            type = type,
            name = title?.takeIf { it.isNotBlank() } ?: id,
            poster = null,
            posterShape = PosterShape.POSTER,
            background = null,
            logo = null,
            description = overview,
            releaseInfo = year?.toString(),
            imdbRating = rating?.toFloat(),
            genres = genres.orEmpty(),
            imdbId = id
        )
    }

    private companion object {
        const val EXTENDED = "full"
    }
}
