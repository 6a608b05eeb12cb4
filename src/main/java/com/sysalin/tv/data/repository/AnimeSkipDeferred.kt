/*
 * Fetches AnimeSkip intervals for an episode by its AniList id.
 */
package com.sysalin.tv.data.repository

private suspend fun animeSkipDeferred(
    anilistId: String?,
    repository: SkipIntroRepository,
    episode: Int
): List<SkipInterval> {
    // A null AniList id gives an empty list without calling the repository.
    val al = anilistId ?: return emptyList()
    return repository.fetchFromAnimeSkip(al, episode, null)
}
