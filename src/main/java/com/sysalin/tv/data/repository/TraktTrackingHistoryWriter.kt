/*
 * Turns tracking history adds and removes into Trakt history request bodies and sends them through
 * TraktProgressService. Each call first checks that profileId is the active profile and keeps only
 * items with some id; if nothing is left, it returns a zero result without any request. Each movie
 * becomes its own entry. Show items are grouped by their ids into one show entry, which holds
 * either seasons with episodes or the whole show. The result counts the items sent and sums
 * Trakt's not-found movies, shows and episodes.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tracking.TrackingHistoryItem
import com.sysalin.tv.core.tracking.TrackingHistoryWriter
import com.sysalin.tv.core.tracking.TrackingMediaKind
import com.sysalin.tv.core.tracking.TrackingMediaReference
import com.sysalin.tv.core.tracking.TrackingMutationResult
import com.sysalin.tv.core.tracking.TrackingProviderId
import com.sysalin.tv.data.remote.dto.trakt.TraktHistoryAddRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktHistoryEpisodeAddDto
import com.sysalin.tv.data.remote.dto.trakt.TraktHistoryMovieAddDto
import com.sysalin.tv.data.remote.dto.trakt.TraktHistoryRemoveRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktHistorySeasonAddDto
import com.sysalin.tv.data.remote.dto.trakt.TraktHistoryShowAddDto
import com.sysalin.tv.data.remote.dto.trakt.TraktHistoryShowRemoveDto
import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto
import com.sysalin.tv.data.remote.dto.trakt.TraktMovieDto
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Watched marks to and from the Trakt history of the active profile; a write for another profile
 * sends nothing. Items without any id are left out of the call.
 */
@Singleton
class TraktTrackingHistoryWriter @Inject constructor(
    private val service: TraktProgressService,
    private val profileManager: ProfileManager
) : TrackingHistoryWriter {
    override val providerId: TrackingProviderId = TrackingProviderId.TRAKT

    override suspend fun addToHistory(profileId: Int, items: Collection<TrackingHistoryItem>): TrackingMutationResult {
        // A write for any profile other than the active one sends nothing and reports zero
        // attempted.
        if (profileId != profileManager.activeProfileId.value) return TrackingMutationResult(0)
        val sendable = items.filter { it.media.ids.hasAny }
        if (sendable.isEmpty()) return TrackingMutationResult(0)
        val movies = sendable.filter { it.media.kind == TrackingMediaKind.MOVIE }.map { item ->
            TraktHistoryMovieAddDto(item.media.title, item.media.year, item.media.ids(), item.watchedAt())
        }
        // Items whose converted ids compare equal share one show entry. For example, items for
        // S1E1, S1E2 and S2E5 of one show give season 1 with episodes 1 and 2, and season 2 with
        // episode 5.
        val shows = sendable.filter { it.media.kind == TrackingMediaKind.SHOW }
            .groupBy { it.media.ids() }
            .map { (ids, showItems) ->
                val whole = showItems.firstOrNull { it.isWholeSeriesMark() }
                // When any item marks the whole series, seasons stay null and the show carries
                // that item's watched time, so episode items in the same group are not sent
                // separately. An item with no episode falls into season 1 but adds no episode
                // there.
                TraktHistoryShowAddDto(
                    ids = ids,
                    watchedAt = whole?.watchedAt(),
                    seasons = if (whole != null) null else showItems.groupBy { it.media.episode?.season ?: 1 }.map { (season, episodes) ->
                        TraktHistorySeasonAddDto(
                            number = season,
                            episodes = episodes.mapNotNull { item ->
                                item.media.episode?.let { TraktHistoryEpisodeAddDto(number = it.number, watchedAt = item.watchedAt()) }
                            }
                        )
                    }
                )
            }
        // Empty lists are sent as null. A null response from the service reports zero attempted.
        val response = service.addToHistory(
            TraktHistoryAddRequestDto(movies = movies.ifEmpty { null }, shows = shows.ifEmpty { null })
        ) ?: return TrackingMutationResult(0)
        val notFound = response.notFound
        // attemptedCount is the number of input items sent, not the number of DTO entries, so it
        // can differ from Trakt's own counts.
        return TrackingMutationResult(
            attemptedCount = sendable.size,
            notFoundCount = (notFound?.movies?.size ?: 0) + (notFound?.shows?.size ?: 0) + (notFound?.episodes?.size ?: 0)
        )
    }

    override suspend fun removeFromHistory(profileId: Int, items: Collection<TrackingMediaReference>): TrackingMutationResult {
        if (profileId != profileManager.activeProfileId.value) return TrackingMutationResult(0)
        val sendable = items.filter { it.ids.hasAny }
        if (sendable.isEmpty()) return TrackingMutationResult(0)
        val movies = sendable.filter { it.kind == TrackingMediaKind.MOVIE }.map { TraktMovieDto(title = it.title, year = it.year, ids = it.ids()) }
        val shows = sendable.filter { it.kind == TrackingMediaKind.SHOW }
            .groupBy { it.ids() }
            .map { (ids, refs) ->
                if (refs.any { it.episode == null }) {
                    // A single reference with no episode removes the whole show and ignores any
                    // episode references grouped with it.
                    TraktHistoryShowRemoveDto(ids = ids)
                } else {
                    // Otherwise episodes are grouped by season, and a missing season defaults to
                    // 1.
                    TraktHistoryShowRemoveDto(ids = ids, seasons = refs.groupBy { it.episode?.season ?: 1 }.map { (season, episodes) ->
                        com.sysalin.tv.data.remote.dto.trakt.TraktHistorySeasonRemoveDto(
                            number = season,
                            episodes = episodes.mapNotNull { ref -> ref.episode?.let { com.sysalin.tv.data.remote.dto.trakt.TraktHistoryEpisodeRemoveDto(number = it.number) } }
                        )
                    })
                }
            }
        val response = service.removeFromHistory(
            TraktHistoryRemoveRequestDto(movies = movies.ifEmpty { null }, shows = shows.ifEmpty { null })
        ) ?: return TrackingMutationResult(0)
        val notFound = response.notFound
        return TrackingMutationResult(
            attemptedCount = sendable.size,
            notFoundCount = (notFound?.movies?.size ?: 0) + (notFound?.shows?.size ?: 0) + (notFound?.episodes?.size ?: 0)
        )
    }

    /**
     * Maps tracking ids into Trakt's id DTO and converts the trakt id with toInt.
     */
    private fun TrackingMediaReference.ids(): TraktIdsDto =
        TraktIdsDto(trakt = ids.trakt?.toInt(), imdb = ids.imdb, tmdb = ids.tmdb, tvdb = ids.tvdb)

    /**
     * Epoch milliseconds become an ISO-8601 UTC instant string, and a null time stays null.
     */
    private fun TrackingHistoryItem.watchedAt(): String? = watchedAtEpochMs?.let { Instant.ofEpochMilli(it).toString() }
}
