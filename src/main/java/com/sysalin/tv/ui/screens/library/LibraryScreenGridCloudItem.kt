/*
 * Renders one cloud library item as a grid card. What a click does depends on how many playable
 * files the item has, and the card shows a resolving state while the UI state names a file key
 * belonging to this item.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.sysalin.tv.core.cloud.CloudLibraryItem
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackInfo

/** Grid item content showing one cloud library entry. */
internal class LibraryScreenGridCloudItem(
    private val items: List<CloudLibraryItem>,
    private val viewModel: LibraryViewModel,
    private val routeCloudPlayback: (CloudLibraryPlaybackInfo) -> Unit,
    private val uiStateDelegate: androidx.compose.runtime.State<*>,
    private val activeCloudItemState: androidx.compose.runtime.MutableState<CloudLibraryItem?>,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = items[index]
        val resolvingKey = libraryUiStateOf(uiStateDelegate).resolvingCloudFileKey
        // The check is a prefix match on the item's stable key, so any file key that starts with
        // it marks this card. A null key means nothing is resolving.
        val isResolving = resolvingKey?.startsWith(item.stableKey) == true
        val onClick = androidx.compose.runtime.remember(item, viewModel, routeCloudPlayback) {
            {
                val playable = item.playableFiles
                // With no files, the view model is told. With exactly one, playback resolves and
                // routes when ready. With two or more, the item is stored as active.
                when {
                    playable.isEmpty() -> viewModel.onCloudItemHasNoPlayableFiles()
                    playable.size == 1 -> viewModel.resolveCloudPlayback(
                        item = item,
                        file = playable.first(),
                        onReady = routeCloudPlayback,
                    )
                    else -> setActiveCloudItem(activeCloudItemState, item)
                }
            }
        }
        CloudLibraryCard(
            item = item,
            isResolving = isResolving,
            onClick = onClick,
        )
    }
}
