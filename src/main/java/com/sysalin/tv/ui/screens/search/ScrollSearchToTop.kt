/*
 * Scrolls the list back to its first item, moves focus to searchFocusRequester and hides the soft
 * keyboard.
 */
package com.sysalin.tv.ui.screens.search

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

internal suspend fun scrollSearchToTop(listState: LazyListState, keyboardController: SoftwareKeyboardController?, searchFocusRequester: FocusRequester) {
    listState.scrollToItem(0, 0)
    // If requestFocus throws, the error is swallowed, so the keyboard is still hidden.
    runCatching { searchFocusRequester.requestFocus() }
    keyboardController?.hide()
}
