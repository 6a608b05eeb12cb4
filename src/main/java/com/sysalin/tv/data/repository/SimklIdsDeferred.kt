/*
 * Asks the repository's Simkl resolver for ids matching a MAL id, which may be null.
 */
package com.sysalin.tv.data.repository

private suspend fun simklIdsDeferred(
    repository: SkipIntroRepository,
    malId: String
): SimklIdResolver.ResolvedIds? =
    repository.simklResolver.resolveIds("mal", malId)
