/*
 * Focus callback for a library poster. It stores the poster's focus key as the last focused one
 * and asks the view model to prefetch metadata for the entry's id and type.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.LibraryEntry

internal class LibraryPosterFocus(
    private val focusKey: String,
    private val viewModel: LibraryViewModel,
    private val item: LibraryEntry,
    private val lastFocusedPosterKey: MutableState<String?>,
) : Function0<Unit> {
    override fun invoke() {
        lastFocusedPosterKey.value = focusKey
        viewModel.prefetchMetaOnFocus(item.id, item.type)
    }
}
