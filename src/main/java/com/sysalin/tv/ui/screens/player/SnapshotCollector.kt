/*
 * Collector that stores each playback snapshot on the controller and passes it to evaluate,
 * clearing recommendation state when the playback identity changes.
 */
package com.sysalin.tv.ui.screens.player

import kotlinx.coroutines.flow.FlowCollector

internal class SnapshotCollector(
    private val controller: PostPlayRecommendationController
) : FlowCollector<PostPlayRecommendationController.PlaybackSnapshot> {

    override suspend fun emit(snapshot: PostPlayRecommendationController.PlaybackSnapshot) {
        val previousIdentity = controller.lastPlaybackIdentity
        // A null previous identity, as on the first emission, clears nothing; only a change to a
        // different identity clears state.
        if (previousIdentity != null && previousIdentity != snapshot.identity) {
            controller.clearRecommendationState()
        }
        controller.lastPlaybackIdentity = snapshot.identity
        controller.lastSnapshot = snapshot
        controller.evaluate(snapshot)
    }
}
