package com.sysalin.tv.data.repository

private suspend fun tvdbDeferred(
    resolvedImdbId: String?,
    imdbSeason: Int?,
    simklIds: SimklIdResolver.ResolvedIds?,
    repository: SkipIntroRepository,
    malId: String,
    episode: Int
): Pair<Int, Int>? {
    // Only look up the TVDB episode when an IMDb id exists but no season is known yet
    if (resolvedImdbId == null || imdbSeason != null) return null
    // Needs resolved Simkl ids; when they are null, no TVDB episode lookup happens and null is
    // returned.
    return simklIds?.let { repository.simklResolver.resolveEpisodeTvdb("mal", malId, episode) }
}
