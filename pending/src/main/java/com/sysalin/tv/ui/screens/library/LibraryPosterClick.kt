/*
 * Click action for a library poster. It records the poster's focus key as last focused, pushes the
 * view model's cached backdrop for the entry into HeroBackdropState, and then navigates to the
 * detail screen with the entry's id, type and addon base URL.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.ui.screens.home.HeroBackdropState

internal class LibraryPosterClick(
    private val focusKey: String,
    private val viewModel: LibraryViewModel,
    private val item: LibraryEntry,
    private val onNavigateToDetail: (String, String, String) -> Unit,
    private val lastFocusedPosterKey: MutableState<String?>,
) : Function0<Unit> {
    override fun invoke() {
        lastFocusedPosterKey.value = focusKey
        val cachedBackdrop = viewModel.getCachedBackdrop(item.id, item.type)
        HeroBackdropState.update(cachedBackdrop)
        onNavigateToDetail(item.id, item.type, item.addonBaseUrl)
    }
}
