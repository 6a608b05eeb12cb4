/*
 * Feeds the FocusProperties argument and a captured FocusRequester into a focus-properties block.
 * classId 0 picks the player screen, 1 the audio selection overlay, 2 the episodes side panel, and
 * 3 or any other value the post-play recommendation window.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import kotlin.jvm.functions.Function1

// Shared holder for focus-properties callbacks; classId selects which one runs.
class PlayerScreenKtExternalSyntheticLambda54(
    val focusRequester: FocusRequester,
    val classId: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> PlayerScreenKt.playerScreenFocusProperties(focusRequester, p1 as FocusProperties)
            1 -> AudioSelectionOverlayKt.audioSelectionOverlayFocusProperties(focusRequester, p1 as FocusProperties)
            2 -> EpisodesSidePanelKt.episodesSidePanelFocusProperties(focusRequester, p1 as FocusProperties)
            else -> PostPlayRecommendationPlayerWindowKt.postPlayRecommendationFocusProperties(focusRequester, p1 as FocusProperties)
        }
    }
}
