/*
 * Defers a call to moveFocusToOptionRail behind a () -> Unit. The target option id and option list
 * are fixed at construction. The eight MutableState holders are shared with the caller, so the
 * call sees and updates their values at the moment it is invoked.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableState

internal class MoveFocusToOptionRailAction(
    private val optionTargetId: String,
    private val lastFocusedLanguageKey: MutableState<String?>,
    private val selectedLanguageKey: MutableState<String?>,
    private val optionEntryLanguageKey: MutableState<String?>,
    private val subtitleOptions: List<SubtitleOptionRailItem>,
    private val pendingOptionFocusId: MutableState<String?>,
    private val pendingOptionFocusLanguageKey: MutableState<String?>,
    private val activeRail: MutableState<SubtitleRail?>,
    private val activeOptionFocusId: MutableState<String?>,
    private val optionFocusToken: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // Order must match the function's parameters; six arguments are MutableState<String?>, so
        // a swap would still compile.
        moveFocusToOptionRail(
            optionTargetId,
            lastFocusedLanguageKey,
            selectedLanguageKey,
            optionEntryLanguageKey,
            subtitleOptions,
            pendingOptionFocusId,
            pendingOptionFocusLanguageKey,
            activeRail,
            activeOptionFocusId,
            optionFocusToken
        )
    }
}
