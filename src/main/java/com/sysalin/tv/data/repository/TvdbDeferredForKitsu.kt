package com.sysalin.tv.data.repository

// Only resolves the TVDB episode mapping when an IMDB id is known but no IMDB season was found.
internal suspend fun SkipIntroRepository.tvdbFromKitsuDeferred(
    resolvedImdbId: String?,
    imdbSeason: Int?,
    simklIds: SimklIdResolver.ResolvedIds?,
    kitsuId: String,
    episode: Int
): Pair<Int, Int>? {
    // A known IMDB season or missing SIMKL ids make the TVDB episode lookup unnecessary, so this
    // returns null.
    if (resolvedImdbId == null || imdbSeason != null || simklIds == null) return null
    return simklResolver.resolveEpisodeTvdb("kitsu", kitsuId, episode)
}
