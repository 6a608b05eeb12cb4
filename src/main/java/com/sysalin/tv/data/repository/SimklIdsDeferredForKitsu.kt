/*
 * Resolves Simkl ids for a Kitsu id, or null when none resolve.
 */
package com.sysalin.tv.data.repository

private suspend fun SkipIntroRepository.simklIdsFromKitsuDeferred(kitsuId: String): SimklIdResolver.ResolvedIds? =
    simklResolver.resolveIds("kitsu", kitsuId)
