/*
 * Lets moveFocusToLanguageRail be passed wherever a () -> Unit is expected. It captures the
 * language items and three state holders, so the deferred call runs against their contents at
 * invoke time.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableState

internal class MoveFocusToLanguageRailAction(
    private val optionEntryLanguageKey: MutableState<String?>,
    private val languageItems: List<SubtitleLanguageRailItem>,
    private val pendingLanguageFocusKey: MutableState<String?>,
    private val languageFocusToken: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        moveFocusToLanguageRail(
            optionEntryLanguageKey,
            languageItems,
            pendingLanguageFocusKey,
            languageFocusToken
        )
    }
}
