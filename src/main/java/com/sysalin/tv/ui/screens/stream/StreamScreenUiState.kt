package com.sysalin.tv.ui.screens.stream

import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream

/**
 * The stream picker: the title it lists sources for, the streams of every source that answered
 * (in answer order), the load state, the stream chosen for auto-play, and the direct auto-play
 * progress line (message and 0..1 progress) shown while a stream is being prepared.
 */
data class StreamScreenUiState(
    val title: String = "",
    val poster: String? = null,
    val backdrop: String? = null,
    val logo: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val episodeTitle: String? = null,
    val isLoading: Boolean = true,
    val addonStreams: List<AddonStreams> = emptyList(),
    val errorMessage: String? = null,
    val autoPlayStream: Stream? = null,
    val isDirectAutoPlayActive: Boolean = false,
    val directAutoPlayMessage: String? = null,
    val directAutoPlayProgress: Float? = null,
)
