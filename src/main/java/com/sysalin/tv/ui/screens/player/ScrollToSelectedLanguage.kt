/*
 * Scrolls the language rail so the language selected at session start is in view while the overlay
 * is visible.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToSelectedLanguage(
    visible: Boolean,
    languageItems: List<SubtitleLanguageRailItem>,
    languageListState: LazyListState,
    sessionInitialLanguageKey: String?
) {
    if (!visible) return
    val selectedIndex = languageItems.indexOfFirst { it.key == sessionInitialLanguageKey }
    // indexOfFirst returns -1 when no item key matches, including a null initial key with no
    // null-keyed item, and then nothing scrolls.
    if (selectedIndex >= 0) {
        scrollItemIntoView(languageListState, selectedIndex)
    }
}
