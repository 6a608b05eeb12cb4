/*
 * Suspending block that loads ratings for one resolved candidate and stores them in the cached
 * recommendation at a given index.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.CoroutineScope

internal class RatingsJobBlock(
    private val controller: PostPlayRecommendationController,
    private val preview: MetaPreview,
    private val resolvedCandidate: PostPlayRecommendationController.ResolvedCandidate,
    private val preferences: PostPlayRecommendationController.RatingPreferences,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val meta = resolvedCandidate.meta
        // The preview is passed as the fallback next to the resolved meta, and MdbList is allowed
        // only when the preferences mark it active.
        val ratings = controller.loadRatings(
            fallback = preview,
            meta = meta,
            allowMdbList = preferences.isMdbListActive
        )
        // Only mdbListRatings is replaced, through a copy, so the other fields of the cached entry
        // at this index stay as they were.
        controller.updateCachedRecommendation(index) { currentRecommendation ->
            currentRecommendation.copy(mdbListRatings = ratings)
        }
    }
}
