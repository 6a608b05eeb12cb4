package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.Addon

/**
 * The shared lookup behind getMetaFromAllAddons: asks [candidatePlans] in order (see
 * [AddonMetaLookup]) and removes the in-flight entry of [cacheKey] when done.
 */
internal suspend fun fetchMetaDeferred(
    sourceAddonBaseUrl: String?,
    repository: MetaRepositoryImpl,
    candidatePlans: Set<Pair<Addon, String>>,
    id: String,
    cacheKey: String
): MetaRepositoryImpl.MetaLookupResult =
    AddonMetaLookup(
        sourceAddonBaseUrl = sourceAddonBaseUrl,
        repository = repository,
        prioritizedCandidates = LinkedHashSet(candidatePlans),
        id = id,
        cacheKey = cacheKey
    ).lookup()
