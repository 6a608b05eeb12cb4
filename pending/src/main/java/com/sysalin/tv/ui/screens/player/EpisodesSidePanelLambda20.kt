/*
 * Adapts an untyped three-argument function into a call on one of two panel content functions. It
 * passes nine captured values, then the animated visibility scope, the composer and the change
 * flags. Both targets take their arguments in the same order, so the captured fields must suit
 * either panel.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

// Shared animated-content lambda; classId selects the episodes or the sources panel body.
class EpisodesSidePanelLambda20(
    val capturedVarMutableStateBoolean: MutableState<Boolean>,
    val capturedVarPlayerUiStateValue: PlayerUiState,
    val capturedVarFunction0: () -> Unit,
    val capturedVarFunction1: (String?) -> Unit,
    val capturedVarListAny: List<Any?>,
    val capturedVarListAny2: List<Any?>,
    val capturedVarMutableStateAny: MutableState<Any?>,
    val capturedVarMutableStateAny2: MutableState<Any?>,
    val capturedVarFocusRequesterValue: FocusRequester,
    val classId: Int,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * The caller must pass an Int as the third argument; only the first two casts accept null.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // A null scope is accepted and forwarded unchanged.
        val scope = p1 as AnimatedVisibilityScope?
        val composer = p2 as Composer?
        val changed = p3 as Int
        // Only classId 0 selects the episodes body; every other value, not just 1, selects the
        // sources body.
        return when (classId) {
            0 -> EpisodesSidePanelKt.`$r8$lambda$XvgtMfIPZTI5GvLG2IVt91xszQ8`(
                capturedVarMutableStateBoolean,
                capturedVarPlayerUiStateValue,
                capturedVarFunction0,
                capturedVarFunction1,
                capturedVarListAny,
                capturedVarListAny2,
                capturedVarMutableStateAny,
                capturedVarMutableStateAny2,
                capturedVarFocusRequesterValue,
                scope,
                composer,
                changed
            )
            else -> StreamSourcesSidePanelKt.`$r8$lambda$loMiuqf9mfMK1fUIf_8aCKNKbgM`(
                capturedVarMutableStateBoolean,
                capturedVarPlayerUiStateValue,
                capturedVarFunction0,
                capturedVarFunction1,
                capturedVarListAny,
                capturedVarListAny2,
                capturedVarMutableStateAny,
                capturedVarMutableStateAny2,
                capturedVarFocusRequesterValue,
                scope,
                composer,
                changed
            )
        }
    }
}
