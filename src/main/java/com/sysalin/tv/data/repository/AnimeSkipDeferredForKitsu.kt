/*
 * Fetches AnimeSkip intervals by AniList id; a null id returns an empty list.
 */
package com.sysalin.tv.data.repository

internal suspend fun SkipIntroRepository.fetchFromAnimeSkipFromKitsuDeferred(anilistId: String?, episode: Int): List<SkipInterval> {
    val idAl = anilistId ?: return emptyList()
    return fetchFromAnimeSkip(idAl, episode, null)
}
