package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.XtreamRepository

/** Fetches the TMDB poster, if one is needed and still missing, once the grid has settled. */
internal class TmdbPosterLoader(
    private val needsTmdb: Boolean,
    private val repository: XtreamRepository,
    private val kind: IptvKind,
    private val item: IptvItem,
    private val tmdbPosterDelegate: MutableState<String?>,
    private val gridSettledDelegate: MutableState<Boolean>,
) {
    suspend fun load() {
        // All three checks must pass: a poster already present or an unsettled grid skips the
        // network call.
        if (needsTmdb && getTmdbPoster(tmdbPosterDelegate) == null && getGridSettled(gridSettledDelegate)) {
            // A null result is stored as an empty string, so the poster is no longer null and is
            // not fetched again.
            setTmdbPoster(tmdbPosterDelegate, repository.tmdbPoster(kind, item).orEmpty())
        }
    }
}
