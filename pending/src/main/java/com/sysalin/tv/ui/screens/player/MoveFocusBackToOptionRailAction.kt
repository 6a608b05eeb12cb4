/*
 * Wraps a call to moveFocusBackToOptionRail as a no-argument function object. The target id and
 * option list are fixed when it is built, while the MutableState holders stay shared with the
 * creator, so the call works on their current values.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableState

private class MoveFocusBackToOptionRailAction(
    private val optionTargetId: String,
    private val styleEntryOptionId: MutableState<String?>,
    private val subtitleOptions: List<SubtitleOptionRailItem>,
    private val selectedLanguageKey: MutableState<String?>,
    private val pendingOptionFocusId: MutableState<String?>,
    private val pendingOptionFocusLanguageKey: MutableState<String?>,
    private val activeRail: MutableState<SubtitleRail?>,
    private val activeOptionFocusId: MutableState<String?>,
    private val optionFocusToken: MutableState<Int>
) : () -> Unit {
    /**
     * Arguments are passed by position, and five of them are MutableState<String?>, so changing
     * their order here would still compile but silently swap state.
     */
    override fun invoke() {
        moveFocusBackToOptionRail(
            optionTargetId,
            styleEntryOptionId,
            subtitleOptions,
            selectedLanguageKey,
            pendingOptionFocusId,
            pendingOptionFocusLanguageKey,
            activeRail,
            activeOptionFocusId,
            optionFocusToken
        )
    }
}
