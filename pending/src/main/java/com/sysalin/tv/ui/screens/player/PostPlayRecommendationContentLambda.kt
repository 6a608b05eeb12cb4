/*
 * Adapts the post-play recommendation renderer to a four-argument content-lambda shape that takes
 * an animated scope, the recommendation passed in for this call, a Composer and change flags. The
 * dismiss callback, three focus requesters, a captured recommendation, the select callback and the
 * list are fixed at construction. Each call sends all of these to renderRecommendationItem.
 */
package com.sysalin.tv.ui.screens.player

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester

internal class PostPlayRecommendationContentLambda(
    private val context: Context,
    private val onDismiss: () -> Unit,
    private val firstFocusRequester: FocusRequester,
    private val secondFocusRequester: FocusRequester,
    private val thirdFocusRequester: FocusRequester,
    private val capturedRecommendation: PostPlayRecommendation,
    private val onSelect: (PostPlayRecommendation) -> Unit,
    private val recommendations: List<PostPlayRecommendation>,
) : Function4<AnimatedContentScope, PostPlayRecommendation, Composer, Int, Unit> {
/**
 * The recommendation argument is the value for this call and can differ from
 * capturedRecommendation, which is fixed when the instance is built; both reach
 * renderRecommendationItem, with the captured one placed before onSelect.
 */
override fun invoke(
        animatedScope: AnimatedContentScope,
        recommendation: PostPlayRecommendation,
        composer: Composer,
        changed: Int,
    ) {
        renderRecommendationItem(
            context,
            onDismiss,
            firstFocusRequester,
            secondFocusRequester,
            thirdFocusRequester,
            capturedRecommendation,
            onSelect,
            recommendations,
            animatedScope,
            recommendation,
            composer,
            changed,
        )
    }
}
