/*
 * Long-press action for a library poster. It stores the poster's focus key as last focused, then
 * opens the view model's poster options with the given preview and the entry's addon base URL.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.MetaPreview

internal class LibraryPosterLongPress(
    private val focusKey: String,
    private val viewModel: LibraryViewModel,
    private val previewForLongPress: MetaPreview,
    private val item: LibraryEntry,
    private val lastFocusedPosterKey: MutableState<String?>,
) : Function0<Unit> {
    override fun invoke() {
        lastFocusedPosterKey.value = focusKey
        viewModel.posterOptions.show(previewForLongPress, item.addonBaseUrl)
    }
}
