package com.sysalin.tv.data.simkl

import com.sysalin.tv.data.repository.SimklIdResolver
import javax.inject.Inject
import javax.inject.Singleton

/** Titles Simkl relates to a title, found by its Simkl id. */
@Singleton
class SimklRelatedService @Inject constructor(
    private val apiClient: SimklApiClient,
    private val simklIdResolver: SimklIdResolver
)
