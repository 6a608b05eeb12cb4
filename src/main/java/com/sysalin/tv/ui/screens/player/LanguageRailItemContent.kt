/*
 * Builds the composable for one index of the language rail. It reads the item and marks it
 * selected when its key equals the selected key. It then passes the card a focus requester and tap
 * and focus callbacks, each of which captures the item. `remember` keeps each callback object
 * until its callback or item changes.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester

/** Renders the language card at a given index of the language rail. */
class LanguageRailItemContent(
    private val items: List<SubtitleLanguageRailItem>,
    private val selectedLanguageKey: String?,
    private val onLanguageSelected: (String) -> Unit,
    private val itemFocusRequesters: Map<String, FocusRequester>,
    private val onMoveRight: () -> Unit,
    private val onLanguageFocused: (String) -> Unit,
) {
    /**
     * The index must be inside `items`, or the list lookup throws. A key missing from
     * `itemFocusRequesters` gives the card a null requester.
     */
    val content: @Composable LazyItemScope.(index: Int) -> Unit = { index ->
        val item: SubtitleLanguageRailItem = items[index]
        val isSelected = item.key == selectedLanguageKey
        val languageTap = remember(onLanguageSelected, item) {
            LanguageRailSelectAction(onLanguageSelected, item)
        }
        val focusRequester = itemFocusRequesters[item.key]
        val languageFocus = remember(onLanguageFocused, item) {
            LanguageRailFocusAction(onLanguageFocused, item)
        }
        SubtitleLanguageCard(
            item,
            isSelected,
            languageTap,
            focusRequester,
            onMoveRight,
            languageFocus
        )
    }
}
