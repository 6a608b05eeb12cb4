/*
 * Returns the repository's AniSkip skip intervals for this MAL id and episode.
 */
package com.sysalin.tv.data.repository

private suspend fun aniSkipDeferred(
    repository: SkipIntroRepository,
    malId: String,
    episode: Int
): List<SkipInterval> = repository.fetchFromAniSkip(malId, episode)
