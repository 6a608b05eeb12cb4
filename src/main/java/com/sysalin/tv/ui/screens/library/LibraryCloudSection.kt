/*
 * Draws the cloud part of the library grid and its file dialog. A card shows an item's name and
 * file count. setActiveCloudItem stores the chosen item in a state that the library screen
 * watches, and while that state holds an item the screen composes CloudFileChooser. Choosing a
 * file asks the view model to resolve it; the callback clears the same state, which closes the
 * dialog, and then hands the playback info on. The search field sends each text change to the view
 * model and marks itself as editing while it is focused, which its key handler reads.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.core.cloud.CloudLibraryItem
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackInfo
import com.sysalin.tv.ui.theme.SysalinTheme

/** The library state behind the screen's collected state. */
internal fun libraryUiStateOf(state: State<*>): LibraryUiState = state.value as LibraryUiState

/** Opens the file chooser of [item]. */
internal fun setActiveCloudItem(state: MutableState<CloudLibraryItem?>, item: CloudLibraryItem) {
    // Any non-null item makes the library screen compose the chooser for it. A second call
    // replaces the item shown, and the chooser sets the state back to null on dismiss or once a
    // file has resolved.
    state.value = item
}

/** A cloud library item: its name, its file count, and whether one of its files is resolving. */
@Composable
internal fun CloudLibraryCard(
    item: CloudLibraryItem,
    isResolving: Boolean,
    onClick: () -> Unit,
) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = CardDefaults.shape(RoundedCornerShape(10.dp)),
        colors = CardDefaults.colors(
            containerColor = SysalinTheme.colors.backgroundCard,
            focusedContainerColor = SysalinTheme.colors.focusBackground,
        ),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = item.name,
                color = SysalinTheme.colors.textPrimary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyLarge,
            )
            // While one of this item's files is resolving, the line shows the resolving text
            // instead of the count. The count is the number of playable files, passed as the
            // string's format argument, so 3 files formats the resource with 3.
            Text(
                text = if (isResolving) stringResource(R.string.cloud_library_resolving)
                else stringResource(R.string.cloud_library_file_count, item.playableFiles.size),
                color = SysalinTheme.colors.textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * The playable files of [item] to choose from; a chosen file resolves and, once it has its link,
 * closes the chooser and goes to [routeCloudPlayback].
 */
@Composable
internal fun CloudFileChooser(
    item: CloudLibraryItem,
    resolvingFileKey: String?,
    viewModel: LibraryViewModel,
    activeCloudItemState: MutableState<CloudLibraryItem?>,
    routeCloudPlayback: (CloudLibraryPlaybackInfo) -> Unit,
) {
    // Back or a tap outside clears the state. The screen composes this dialog only while the state
    // holds an item, so clearing it closes the dialog.
    Dialog(onDismissRequest = { activeCloudItemState.value = null }) {
        Box(modifier = Modifier.width(520.dp).padding(24.dp)) {
            val files = item.playableFiles
            // The dialog stays open while the view model resolves the file, so resolvingFileKey
            // can mark the file in progress. The callback closes the dialog before it starts
            // playback.
            val onPlay = { file: com.sysalin.tv.core.cloud.CloudLibraryFile ->
                viewModel.resolveCloudPlayback(item, file) { info ->
                    activeCloudItemState.value = null
                    routeCloudPlayback(info)
                }
            }
            // The list takes a key function typed non-null; every file has a stable key.
            @Suppress("UNCHECKED_CAST")
            val fileKeys = CloudFileKeyAt({ it.stableKey }, files) as (Int) -> Any
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each row's content comes from CloudFileItemContent, and its result is invoked
                // with the item scope and the index. The key and content type are built from the
                // same file list as the rows, so a given index always refers to the same file in
                // all three.
                items(
                    count = files.size,
                    key = fileKeys,
                    contentType = CloudFileContentTypeAt(CloudFileNoKey, files),
                ) { index ->
                    CloudFileItemContent(files, resolvingFileKey, item, onPlay)(this, index)
                }
            }
        }
    }
}

/**
 * The cloud search: its text narrows the cloud items to those whose name holds it. D-pad up and
 * down leave the field even while it is being edited ([CloudSearchKeyHandler]).
 */
@Composable
internal fun CloudSearchField(query: String, viewModel: LibraryViewModel) {
    // These are read here, during composition, and handed to the key handler, which runs outside
    // it.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val editing = remember { mutableStateOf(false) }
    // editing follows focus. onPreviewKeyEvent sees each key before the text field does, which
    // lets the handler act on D-pad keys that the field would otherwise consume.
    OutlinedTextField(
        value = query,
        onValueChange = LibraryCloudSearchQueryFunction(viewModel),
        singleLine = true,
        placeholder = { androidx.compose.material3.Text(stringResource(R.string.cloud_library_search)) },
        modifier = Modifier
            .fillMaxWidth()
            .onFocusChanged { editing.value = it.isFocused }
            .onPreviewKeyEvent(CloudSearchKeyHandler(keyboardController, focusManager, editing)),
    )
}
