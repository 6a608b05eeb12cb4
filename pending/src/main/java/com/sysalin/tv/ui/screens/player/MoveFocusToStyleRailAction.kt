/*
 * Packs everything moveFocusToStyleRail needs into a no-argument function object. The flags,
 * option list, style target key, style settings and focus requesters are fixed at construction.
 * The MutableState holders stay shared with the creator, so each call reads and writes their
 * values as they are when it runs.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.data.local.SubtitleStyleSettings

private class MoveFocusToStyleRailAction(
    private val isStyleDisabledByLibass: Boolean,
    private val subtitleOptions: List<SubtitleOptionRailItem>,
    private val styleTargetKey: String,
    private val optionFocusMemory: MutableState<Map<String, String>>,
    private val selectedLanguageKey: MutableState<String?>,
    private val selectedOptionId: MutableState<String?>,
    private val styleEntryOptionId: MutableState<String?>,
    private val revealStyleRail: MutableState<Boolean>,
    private val subtitleStyle: SubtitleStyleSettings,
    private val isEditingHdrStyle: Boolean,
    private val styleRequesters: Map<String, FocusRequester>,
    private val pendingStyleFocusKey: MutableState<String?>,
    private val activeRail: MutableState<SubtitleRail?>,
    private val activeStyleFocusKey: MutableState<String?>,
    private val styleFocusToken: MutableState<Int>
) : () -> Unit {
    /**
     * Invoking it more than once repeats the call with the same values from construction but with
     * whatever the state holders contain by then.
     */
    override fun invoke() {
        // Named arguments bind each value to its parameter by name; five arguments share the type
        // MutableState<String?>, so passing them by position could swap them without a compile
        // error.
        moveFocusToStyleRail(
            isStyleDisabledByLibass = isStyleDisabledByLibass,
            subtitleOptions = subtitleOptions,
            styleTargetKey = styleTargetKey,
            optionFocusMemory = optionFocusMemory,
            selectedLanguageKey = selectedLanguageKey,
            selectedOptionId = selectedOptionId,
            styleEntryOptionId = styleEntryOptionId,
            revealStyleRail = revealStyleRail,
            subtitleStyle = subtitleStyle,
            isEditingHdrStyle = isEditingHdrStyle,
            styleRequesters = styleRequesters,
            pendingStyleFocusKey = pendingStyleFocusKey,
            activeRail = activeRail,
            activeStyleFocusKey = activeStyleFocusKey,
            styleFocusToken = styleFocusToken
        )
    }
}
