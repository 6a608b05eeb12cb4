package com.sysalin.tv.ui.screens.collection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import kotlin.jvm.internal.Ref

/**
 * Item content for the genre list.
 *
 * Shows an option card for the genre at the given index and attaches the
 * focus requester to the very first option.
 */
class GenrePickerItem(
    private val items: List<String>,
    private val optionIndex: Ref.IntRef,
    private val selectedGenre: String,
    private val onSelect: (String) -> Unit,
    private val firstOptionFocusRequester: FocusRequester,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        val genre = items[index]
        // optionIndex is read but never advanced here, so its value comes entirely from whoever
        // owns the Ref.
        val itemIndex = optionIndex.element
        // The requester is attached only when both the shared counter and the index are zero, so
        // at most one card registers it.
        val shouldRegisterFocus = itemIndex == 0 && index == 0
        // Selection is decided by string equality, so duplicate genre names would all appear
        // selected.
        GenrePickerOptionCard(
            genre = genre,
            selected = selectedGenre == genre,
            onSelect = remember(onSelect, genre) { GenreSelectCallback(onSelect, genre) },
            modifier = if (shouldRegisterFocus) {
                Modifier.focusRequester(firstOptionFocusRequester)
            } else {
                Modifier
            },
        )
    }
}
