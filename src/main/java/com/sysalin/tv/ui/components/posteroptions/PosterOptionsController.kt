package com.sysalin.tv.ui.components.posteroptions

import android.content.Context
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.core.util.isEpisodeReleaseAired
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.repository.LibraryRepository
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.domain.repository.WatchProgressRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

/** The poster a long press opened the options for, and the addon its row came from. */
data class PosterOptionsTarget(
    val item: MetaPreview,
    val addonBaseUrl: String?,
)

/**
 * The long-press options of a poster (library and watched state), shared by every screen that
 * shows posters: each screen's view model gets its own instance, opens it with [show] and the
 * options dialog reads [target] and [previewState].
 */
class PosterOptionsController @Inject constructor(
    @ApplicationContext private val appContext: Context,
    internal val libraryRepository: LibraryRepository,
    internal val watchProgressRepository: WatchProgressRepository,
    private val metaRepository: MetaRepository,
    internal val watchedSeriesStateHolder: WatchedSeriesStateHolder,
    private val tmdbService: TmdbService,
) {
    private val _target = MutableStateFlow<PosterOptionsTarget?>(null)

    /** The poster whose options are open, or null while closed. */
    val target: StateFlow<PosterOptionsTarget?> = _target.asStateFlow()

    /** (in library, watched) of the open poster; (false, false) while closed. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val previewState: Flow<Pair<Boolean, Boolean>> = _target.flatMapLatest { target ->
        flow { emitPreviewFlow(this, target?.item) }
    }

    fun show(item: MetaPreview, addonBaseUrl: String?) {
        _target.value = PosterOptionsTarget(item, addonBaseUrl)
    }

    fun dismiss() {
        _target.value = null
    }

    /** Adds the open poster to the default library list, or removes it when it is there. */
    suspend fun toggleLibrary() {
        val target = _target.value ?: return
        libraryRepository.toggleDefault(target.item.toLibraryEntryInput(target.addonBaseUrl.orEmpty()))
    }

    /**
     * Marks the open poster watched: a movie as fully watched, a series by completing every
     * episode that has aired (specials excluded), and as fully watched once none is left to air.
     */
    suspend fun markWatched() {
        val target = _target.value ?: return
        val item = target.item
        if (!item.isSeriesLike()) {
            watchProgressRepository.saveProgress(buildCompletedMovieProgress(item), syncRemote = true)
            return
        }
        val now = System.currentTimeMillis()
        val numbered = fetchSeriesEpisodes(item, target.addonBaseUrl).filter { (it.season ?: 0) > 0 && it.episode != null }
        val episodes = numbered.filter { isEpisodeReleaseAired(it.released) != false }
        if (episodes.isEmpty()) return
        watchProgressRepository.markAsCompletedBatch(
            episodes.map { video -> completedEpisodeProgress(item, video, now, target.addonBaseUrl) }
        )
        // Every numbered episode watched: the series is fully watched, as the details page counts it.
        if (episodes.size == numbered.size) watchedSeriesStateHolder.setSeriesFullyWatched(item.id, true)
    }

    /** The series' episodes from the addons' meta (else the row's own addon); empty when none answers. */
    private suspend fun fetchSeriesEpisodes(item: MetaPreview, addonBaseUrl: String?): List<Video> {
        val episodes = Ref.ObjectRef<List<Video>>()
        episodes.element = emptyList()
        metaRepository.getMetaFromAllAddons(item.apiType, item.id, addonBaseUrl)
            .collect(PosterOptionsControllerEpisodesCollector(episodes))
        // An error (-9999: the row's own addon serves this meta) is followed by that addon, as the details page does.
        if (episodes.element.isEmpty() && !addonBaseUrl.isNullOrBlank()) {
            metaRepository.getMetaFromAddon(addonBaseUrl, item.apiType, item.id)
                .collect(PosterOptionsControllerEpisodesCollector(episodes))
        }
        return episodes.element
    }
}

private fun MetaPreview.isSeriesLike(): Boolean =
    apiType.equals("series", ignoreCase = true) ||
        apiType.equals("tv", ignoreCase = true) ||
        apiType.equals("anime", ignoreCase = true)

/** Completed progress of one episode, in the same position-1-of-1 form as a completed movie. */
private fun completedEpisodeProgress(item: MetaPreview, video: Video, now: Long, addonBaseUrl: String?): WatchProgress =
    WatchProgress(
        contentId = item.id,
        contentType = item.apiType,
        name = item.name,
        poster = item.poster,
        backdrop = item.backdropUrl,
        logo = item.logo,
        videoId = video.id,
        season = video.season,
        episode = video.episode,
        episodeTitle = video.title,
        position = 1L,
        duration = 1L,
        lastWatched = now,
        addonBaseUrl = addonBaseUrl,
        progressPercent = 100f,
    )
