package com.sysalin.tv.core.plugin.cloudstream

import com.lagradost.cloudstream3.TvType

/** The extension list's type name as a [TvType]; unknown names give null. */
fun tvTypeFromString(name: String): TvType? =
    TvType.entries.firstOrNull { it.name.equals(name.trim(), ignoreCase = true) }

/** The app's own content type for an extension type: films are "movie", everything else "tv". */
fun TvType.toSysalinType(): String = when (this) {
    TvType.Movie, TvType.AnimeMovie, TvType.Documentary -> "movie"
    TvType.TvSeries, TvType.Anime, TvType.Cartoon, TvType.AsianDrama -> "tv"
    else -> "tv"
}
