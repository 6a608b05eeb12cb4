/*
 * Renders one folder row of the collection editor's lazy list, passing the row's focus, delete and
 * move callbacks to FolderListItem so they update the view model and the shared Compose states
 * held by CollectionEditorItem.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.ui.theme.SysalinTheme

internal class CollectionEditorItem(
    private val folderFocusRequesters: MutableMap<String, FocusRequester>,
    private val viewModel: CollectionEditorViewModel,
    private val lastFocusedFolderId: MutableState<String?>,
    private val folderToDelete: MutableState<CollectionFolder?>,
    private val uiState: State<CollectionEditorUiState>,
    private val items: List<CollectionFolder>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val folder = items[index]
        // The requester is keyed by folder id, not index. After a folder moves from index 2 to 1,
        // it keeps the same requester.
        val requester = folderFocusRequesters.getOrPut(folder.id) { FocusRequester() }
        Box(
            modifier = Modifier.padding(start = SysalinTheme.spacing.sm, end = SysalinTheme.spacing.sm, bottom = SysalinTheme.spacing.sm),
            contentAlignment = Alignment.TopStart
        ) {
            // isLast is judged against uiState's folders, so with four folders only index 3 is
            // last. Focusing a row records its id in both the view model and lastFocusedFolderId.
            // The move callbacks pass the current index with an offset of -1 or 1.
            FolderListItem(folder = folder, isFirst = index == 0, isLast = index == uiState.value.folders.lastIndex, focusRequester = requester, onFocused = { viewModel.updateUiState { copy(focusedFolderId = folder.id) }; lastFocusedFolderId.value = folder.id }, onDelete = { folderToDelete.value = folder }, onMoveUp = { viewModel.moveFolder(index, -1) }, onMoveDown = { viewModel.moveFolder(index, 1) })
        }
    }
}
