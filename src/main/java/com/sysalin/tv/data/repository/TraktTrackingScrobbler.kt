/*
 * Turns a generic scrobble event into a TraktScrobbleRequestDto and hands it to
 * TraktScrobbleService with the action unchanged. A movie is sent with its title, year and ids. A
 * show needs an episode; its season and number go through TraktEpisodeMappingService when the
 * media has an IMDb id. Progress is clamped to 0 to 100 before sending.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.TrackingMediaKind
import com.sysalin.tv.core.tracking.TrackingScrobbleAction
import com.sysalin.tv.core.tracking.TrackingScrobbleEvent
import com.sysalin.tv.core.tracking.TrackingScrobbler
import com.sysalin.tv.core.tracking.TrackingProviderId
import com.sysalin.tv.data.remote.dto.trakt.TraktEpisodeDto
import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto
import com.sysalin.tv.data.remote.dto.trakt.TraktMovieDto
import com.sysalin.tv.data.remote.dto.trakt.TraktScrobbleRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktShowDto
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Playback events for Trakt: an episode goes in Trakt's numbering (the addon's when the two
 * can't be matched); media without any id is not sent.
 */
@Singleton
class TraktTrackingScrobbler @Inject constructor(
    private val service: TraktScrobbleService,
    private val episodeMappingService: TraktEpisodeMappingService
) : TrackingScrobbler {
    override val providerId: TrackingProviderId = TrackingProviderId.TRAKT

    override suspend fun scrobble(action: TrackingScrobbleAction, event: TrackingScrobbleEvent) {
        val media = event.media
        if (!media.ids.hasAny) return
        // The Long trakt id is converted to Int for the DTO; the other ids are copied as they are.
        val ids = TraktIdsDto(trakt = media.ids.trakt?.toInt(), imdb = media.ids.imdb, tmdb = media.ids.tmdb, tvdb = media.ids.tvdb)
        // Out-of-range percentages are pinned, e.g. 104.3 becomes 100f and -2.0 becomes 0f.
        val progress = event.progressPercent.coerceIn(0.0, 100.0).toFloat()
        val request = when (media.kind) {
            TrackingMediaKind.MOVIE -> TraktScrobbleRequestDto(movie = TraktMovieDto(title = media.title, year = media.year, ids = ids), progress = progress)
            TrackingMediaKind.SHOW -> {
                // A show event that carries no episode is dropped without a request.
                val episode = media.episode ?: return
                // A missing season is treated as season 1 for both mapping and the fallback.
                val addonSeason = episode.season ?: 1
                val imdb = media.ids.imdb
                // The mapping is asked with type "series". When there is no IMDb id, or the
                // mapping returns null, the addon numbers go as they are, e.g. addon season 1
                // episode 13 is sent as 1/13.
                val (season, number) = imdb?.let { episodeMappingService.addonToTrakt(it, "series", addonSeason, episode.number) }
                    ?: (addonSeason to episode.number)
                TraktScrobbleRequestDto(
                    show = TraktShowDto(title = media.title, year = media.year, ids = ids),
                    episode = TraktEpisodeDto(season = season, number = number),
                    progress = progress
                )
            }
        }
        // Runs in the caller's coroutine, so the caller waits for the service call to finish.
        service.scrobble(action, request)
    }
}
