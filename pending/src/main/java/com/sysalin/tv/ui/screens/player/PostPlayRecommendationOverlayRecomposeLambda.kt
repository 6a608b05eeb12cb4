/*
 * Recomposition callback for the post-play overlay. It holds every input the overlay needs: UI
 * state, text, selection flag, focus requesters, all user-action callbacks, the recommendation
 * list, modifier and the index, count and selected-index values. On each call it passes all of
 * them, with the Composer and change flags, to one of two builders chosen by classId. Both
 * builders receive the same arguments in the same order, so their parameter lists must stay
 * aligned.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

internal class PostPlayRecommendationOverlayRecomposeLambda(
    private val state: PostPlayRecommendationUiState,
    private val text: String,
    private val selected: Boolean,
    private val previousFocusRequester: FocusRequester,
    private val nextFocusRequester: FocusRequester,
    private val onPlay: () -> Unit,
    private val onBack: () -> Unit,
    private val onSelectRecommendation: (PostPlayRecommendation) -> Unit,
    private val onSeek: (Long) -> Unit,
    private val onFocusChanged: (Boolean) -> Unit,
    private val onRetry: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onStopTrailer: () -> Unit,
    private val onToggleTrailer: () -> Unit,
    private val recommendations: List<PostPlayRecommendation>,
    private val modifier: Modifier,
    private val index: Int,
    private val count: Int,
    private val selectedIndex: Int,
    private val classId: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Each call rebuilds from the values captured at construction; a changed input needs a new
     * instance to take effect.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Only classId 0 builds the overlay content; every other value, including negatives,
        // builds the footer.
        when (classId) {
            0 -> buildOverlayContent(
                state, text, selected, previousFocusRequester, nextFocusRequester,
                onPlay, onBack, onSelectRecommendation, onSeek, onFocusChanged,
                onRetry, onDismiss, onStopTrailer, onToggleTrailer, recommendations,
                modifier, index, count, selectedIndex, composer, changed,
            )
            else -> buildOverlayFooter(
                state, text, selected, previousFocusRequester, nextFocusRequester,
                onPlay, onBack, onSelectRecommendation, onSeek, onFocusChanged,
                onRetry, onDismiss, onStopTrailer, onToggleTrailer, recommendations,
                modifier, index, count, selectedIndex, composer, changed,
            )
        }
    }
}
