/*
 * Shares one focusProperties callback between theme editor and supporters screens. Each of the
 * four targets gets the same FocusRequester and the FocusProperties receiver.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

// Shared lambda class: kind selects which body runs.
class CustomThemeEditorLambda13(
    private val requester: FocusRequester,
    private val kind: Int,
) : (FocusProperties) -> Any? {
    /**
     * Kinds 0 to 2 each pick one target. Every other value, such as 3, 7 or -1, falls through to
     * supportersFocusB.
     */
    override fun invoke(`$this$focusProperties`: FocusProperties): Any? = when (kind) {
        0 -> customThemeEditorFocusA(requester, `$this$focusProperties`)
        1 -> customThemeEditorFocusB(requester, `$this$focusProperties`)
        2 -> supportersFocusA(requester, `$this$focusProperties`)
        else -> supportersFocusB(requester, `$this$focusProperties`)
    }
}
