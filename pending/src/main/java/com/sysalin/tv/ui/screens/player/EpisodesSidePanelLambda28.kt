package com.sysalin.tv.ui.screens.player

import androidx.compose.ui.focus.FocusRequester

// Shared focus lambda; classId selects the episodes or the sources panel body.
class EpisodesSidePanelLambda28(
    val capturedVarFocusRequesterValue: FocusRequester,
    val classId: Int,
) : () -> Any? {
    /**
     * Any classId other than 0 runs the sources body.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> EpisodesSidePanelKt.`$r8$lambda$pFzHUCDcsroJO8E3M54c_mYFoPA`(capturedVarFocusRequesterValue)
        else -> StreamSourcesSidePanelKt.`$r8$lambda$wXQ7geLNt7BQvTx5zoFYdeaGtjM`(capturedVarFocusRequesterValue)
    }
}
