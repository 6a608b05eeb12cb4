/*
 * Records the episode list from a stream of meta lookups into a shared Ref, so the caller can read
 * it once collection ends.
 */
package com.sysalin.tv.ui.components.posteroptions

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Video
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** Stores the episodes of each successfully loaded meta result. */
internal class PosterOptionsControllerEpisodesCollector(
    private val episodes: Ref.ObjectRef<List<Video>>
) : FlowCollector<NetworkResult<Meta>> {

    override suspend fun emit(value: NetworkResult<Meta>) {
        // Loading and error results leave the Ref untouched; each success overwrites it, so the
        // last successful emission wins.
        if (value is NetworkResult.Success) {
            episodes.element = value.data.videos
        }
    }
}
