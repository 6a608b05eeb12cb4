/*
 * Supplies a focus-properties callback for the post-play buttons. One class serves four blocks,
 * and an integer id picks the previous, play, next or trailer block. Whichever block runs gets the
 * same shared previous/next requesters, UI state and pending-focus flag, plus the FocusProperties
 * to fill in.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

internal class PostPlayRecommendationFocusPropertiesLambda(
    private val previousFocusRequester: FocusRequester,
    private val state: PostPlayRecommendationUiState,
    private val nextFocusRequester: FocusRequester,
    private val pendingFocus: MutableState<Boolean>,
    private val classId: Int,
) : Function1<FocusProperties, Unit> {
/**
 * Shortcut constructor that takes state first and fixes classId at 1, so instances built this way
 * always apply the play-button block.
 */
constructor(
        state: PostPlayRecommendationUiState,
        previousFocusRequester: FocusRequester,
        nextFocusRequester: FocusRequester,
        pendingFocus: MutableState<Boolean>,
    ) : this(previousFocusRequester, state, nextFocusRequester, pendingFocus, 1)

    // classId selects which focus-properties block this instance applies
    override fun invoke(properties: FocusProperties) {
        // Only 0, 1 and 2 are matched exactly; any other id, negative ones included, falls through
        // to the trailer block.
        when (classId) {
            0 -> previousButtonFocusProperties(previousFocusRequester, state, nextFocusRequester, pendingFocus, properties)
            1 -> playButtonFocusProperties(previousFocusRequester, state, nextFocusRequester, pendingFocus, properties)
            2 -> nextButtonFocusProperties(previousFocusRequester, state, nextFocusRequester, pendingFocus, properties)
            else -> trailerButtonFocusProperties(previousFocusRequester, state, nextFocusRequester, pendingFocus, properties)
        }
    }
}
