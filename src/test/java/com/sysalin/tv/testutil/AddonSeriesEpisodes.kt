package com.sysalin.tv.testutil

import androidx.lifecycle.SavedStateHandle
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.ui.screens.player.PlayerRuntimeController
import com.sysalin.tv.ui.screens.player.unusedPlayerCollaborator
import kotlinx.coroutines.flow.flowOf

/** Episode 1x[number] of the addons' series "tt5" (out on January [number], 2020 unless [released] says otherwise). */
fun tt5Episode(number: Int, released: String? = "2020-01-0${number}T00:00:00.000Z") =
    Video("tt5:1:$number", "Episode $number", released, null, season = 1, episode = number, overview = null)

/** The addons' meta answering the series "tt5" ("Show") with [episodes]. */
fun tt5Meta(vararg episodes: Video): MetaRepository {
    val show = Meta(
        "tt5", ContentType.SERIES, "Show", null, PosterShape.POSTER, null, null, null, null, null, emptyList(), null,
        emptyList(), videos = episodes.toList(), country = null, language = null, links = emptyList(),
    )
    return object : MetaRepository by unusedPlayerCollaborator() {
        override fun getMetaFromAllAddons(type: String, id: String, sourceAddonBaseUrl: String?) = flowOf(NetworkResult.Success(show))
    }
}

/** The player's arguments for episode 1x1 of "tt5", played from [streamUrl]. */
fun tt5FirstEpisodeArgs(streamUrl: String) = SavedStateHandle(
    mapOf(
        PlayerRuntimeController.ARG_STREAM_URL to streamUrl, PlayerRuntimeController.ARG_CONTENT_ID to "tt5",
        PlayerRuntimeController.ARG_CONTENT_TYPE to "series", PlayerRuntimeController.ARG_VIDEO_ID to "tt5:1:1",
        PlayerRuntimeController.ARG_SEASON to "1", PlayerRuntimeController.ARG_EPISODE to "1",
    ),
)
