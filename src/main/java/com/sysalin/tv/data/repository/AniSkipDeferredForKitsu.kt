/*
 * Fetches AniSkip intervals by MAL id; a null id returns an empty list.
 */
package com.sysalin.tv.data.repository

internal suspend fun SkipIntroRepository.fetchFromAniSkipFromKitsuDeferred(malIdStr: String?, episode: Int): List<SkipInterval> {
    val idMal = malIdStr ?: return emptyList()
    return fetchFromAniSkip(idMal, episode)
}
