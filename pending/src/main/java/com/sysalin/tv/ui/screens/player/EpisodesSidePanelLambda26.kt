/*
 * Adapts a no-argument function into a call on one of two panel functions, passing the captured
 * callback and both states in their captured order.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableState

// Shared no-argument lambda; classId selects the episodes or the sources panel body.
class EpisodesSidePanelLambda26(
    val capturedVarFunction0: () -> Unit,
    val capturedVarMutableStateAny: MutableState<Any?>,
    val capturedVarMutableStateAny2: MutableState<Any?>,
    val classId: Int,
) : () -> Any? {
    /**
     * classId 0 picks the episodes target; any other value picks the sources target.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> EpisodesSidePanelKt.`$r8$lambda$WUwVh24_WPfATAIaSdb9G189pbo`(
            capturedVarFunction0,
            capturedVarMutableStateAny,
            capturedVarMutableStateAny2
        )
        else -> StreamSourcesSidePanelKt.`$r8$lambda$5cOLzr7tWr8v9RQnKwcyE9NosnU`(
            capturedVarFunction0,
            capturedVarMutableStateAny,
            capturedVarMutableStateAny2
        )
    }
}
