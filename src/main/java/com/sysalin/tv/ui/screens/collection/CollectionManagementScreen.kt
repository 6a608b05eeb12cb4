/*
 * Draws the profile's collections as a list with buttons to create, import and export, plus
 * dialogs to confirm a delete and an import. Collections and the import preview come from the view
 * model's uiState, which is read on every recomposition. Screen-only state lives in remembered
 * MutableStates that the small setters below write: the last focused id, the collection awaiting
 * delete confirmation and the export message. Row focus requesters are kept in a map keyed by
 * collection id, which is handed with the last focused id to the focus helper and the row content.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.ui.components.SysalinButton
import com.sysalin.tv.ui.components.SysalinDialog
import com.sysalin.tv.ui.theme.SysalinTheme
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * The profile's collections: open one in the editor, make a new one, reorder or delete them,
 * export them to sysalin-collections.json and import that file again (after a preview).
 */
@Composable
fun CollectionManagementScreen(
    onNavigateToEditor: (String) -> Unit,
    onBack: () -> Unit,
    viewModel: CollectionManagementViewModel = hiltViewModel(),
) {
    // Both the State and its current value are kept: the value drives this composition, and the
    // State itself is passed to CollectionItemContent below.
    val uiStateState = viewModel.uiState.collectAsState()
    val uiState = collectionUiState(uiStateState)
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // A plain map, not Compose state, so adding a requester doesn't recompose; remember keeps it,
    // so a collection id keeps the same requester across recompositions.
    val itemFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }
    val lastFocusedIdState = remember { mutableStateOf<String?>(null) }
    val collectionToDeleteState = remember { mutableStateOf<Collection?>(null) }
    val exportMessageState = remember { mutableStateOf<String?>(null) }
    val newButtonFocusRequester = remember { FocusRequester() }
    val spacing = SysalinTheme.spacing

    val deleteDialogFocusRequester = remember { FocusRequester() }

    BackHandler { onBack() }
    // Focus goes to the last focused collection (else the new button) as the list shows, and again
    // once an import has been confirmed or dismissed.
    LaunchedEffect(uiState.importPreview == null) {
        // The key is the boolean, not the preview, so a new preview that replaces an old one
        // doesn't restart this effect. The run that starts when a preview appears requests
        // nothing, because the dialog should hold focus then.
        if (uiState.importPreview == null) requestNewOrSelectedItemFocus(newButtonFocusRequester, lastFocusedIdState, itemFocusRequesters)
    }
    // Keyed on the pending collection, so this runs again each time the delete dialog opens or
    // closes; deleteDialogFocusRequester is attached to the dialog's Delete button.
    LaunchedEffect(collectionToDeleteState.value) { requestDeleteDialogFocus(deleteDialogFocusRequester, collectionToDeleteState) }

    Column(
        modifier = Modifier.fillMaxSize().padding(spacing.xl),
        verticalArrangement = Arrangement.spacedBy(spacing.lg),
    ) {
        Text(
            text = stringResource(R.string.collections_title),
            style = MaterialTheme.typography.headlineMedium,
            color = SysalinTheme.colors.textPrimary,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(spacing.md)) {
            // A new collection gets a fresh random UUID as its id, and only the id is passed to
            // the editor; nothing is stored at this point.
            SysalinButton(
                onClick = { onNavigateToEditor(UUID.randomUUID().toString()) },
                modifier = Modifier.focusRequester(newButtonFocusRequester),
            ) { Text(stringResource(R.string.collections_new)) }
            // This only reads and checks the file; the view model turns the result into
            // importPreview, and the dialog below asks before anything is replaced.
            SysalinButton(onClick = { loadCollectionsFromFile(viewModel, context) }) {
                Text(stringResource(R.string.collections_import_file))
            }
            // Export runs in the screen's coroutine scope, so leaving the screen cancels it, and
            // exportCollections is given exportMessageState. The button is disabled while there
            // are no collections to export.
            SysalinButton(
                onClick = { scope.launch { exportCollections(viewModel, context, exportMessageState) } },
                enabled = uiState.collections.isNotEmpty(),
            ) { Text(stringResource(R.string.collections_export)) }
        }
        // Only the exact text "saved" shows the saved string; any other non-null message shows the
        // failed string.
        exportMessageState.value?.let { message ->
            Text(
                text = stringResource(
                    if (message == "saved") R.string.collections_export_saved else R.string.collections_export_failed
                ),
                color = SysalinTheme.colors.textSecondary,
            )
        }
        if (uiState.collections.isEmpty()) {
            Text(stringResource(R.string.collections_empty), color = SysalinTheme.colors.textSecondary)
        } else {
            // The same list feeds the keys, the content types and the row content, so index i
            // means the same collection in all three.
            val items = uiState.collections
            val itemContent = CollectionItemContent(
                items = items,
                itemFocusRequesters = itemFocusRequesters,
                lastFocusedIdState = lastFocusedIdState,
                onNavigateToEditor = onNavigateToEditor,
                viewModel = viewModel,
                uiStateState = uiStateState,
                collectionToDeleteState = collectionToDeleteState,
            )
            LazyColumn(verticalArrangement = Arrangement.spacedBy(spacing.sm)) {
                // Rows are keyed by collection id, so a reordered row keeps its identity. The cast
                // holds because items is a List<Collection>.
                items(
                    count = items.size,
                    key = CollectionItemKey({ _, collection -> (collection as Collection).id }, items),
                    contentType = CollectionItemContentType(items),
                ) { index ->
                    itemContent(this, index)
                }
            }
        }
    }

    // The dialog shows while a collection is pending. Dismiss and Cancel only clear the pending
    // collection, and no delete happens.
    collectionToDeleteState.value?.let { collection ->
        SysalinDialog(
            onDismiss = { setCollectionToDelete(collectionToDeleteState, null) },
            title = stringResource(R.string.collections_delete_title, collection.title),
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(spacing.md)) {
                // Delete asks the view model and closes the dialog at once; it does not wait for
                // the store write, which the view model launches.
                SysalinButton(
                    onClick = {
                        viewModel.deleteCollection(collection.id)
                        setCollectionToDelete(collectionToDeleteState, null)
                    },
                    modifier = Modifier.focusRequester(deleteDialogFocusRequester),
                ) { Text(stringResource(R.string.action_delete)) }
                SysalinButton(onClick = { setCollectionToDelete(collectionToDeleteState, null) }) {
                    Text(stringResource(R.string.action_cancel))
                }
            }
        }
    }

    // This dialog follows the view model's preview, not local state, so it stays up until
    // confirmImport or dismissImport clears it. After Confirm it stays until the store write ends,
    // because the preview is cleared only after setCollections. An invalid preview shows its error
    // as the subtitle and offers only Cancel.
    uiState.importPreview?.let { preview ->
        SysalinDialog(
            onDismiss = viewModel::dismissImport,
            title = stringResource(R.string.collections_import_title),
            subtitle = if (preview.isValid) {
                stringResource(R.string.collections_import_summary, preview.collections.size)
            } else {
                preview.error
            },
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(spacing.md)) {
                if (preview.isValid) {
                    SysalinButton(onClick = viewModel::confirmImport) {
                        Text(stringResource(R.string.collections_import_confirm))
                    }
                }
                SysalinButton(onClick = viewModel::dismissImport) { Text(stringResource(R.string.action_cancel)) }
            }
        }
    }
}

/**
 * Reading value during composition subscribes the calling composable to later changes.
 */
internal fun collectionUiState(uiStateState: State<CollectionManagementUiState>): CollectionManagementUiState =
    uiStateState.value

internal fun setLastFocusedId(lastFocusedIdState: MutableState<String?>, id: String?) {
    lastFocusedIdState.value = id
}

/**
 * Writes the pending delete; null closes the delete dialog.
 */
internal fun setCollectionToDelete(collectionToDeleteState: MutableState<Collection?>, collection: Collection?) {
    collectionToDeleteState.value = collection
}

/** One collection row: its title and folder count (opens the editor), with move and delete buttons. */
@Composable
internal fun CollectionListItem(
    collection: Collection,
    isFirst: Boolean,
    isLast: Boolean,
    focusRequester: FocusRequester,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onMoveUp: () -> Unit,
    onMoveDown: () -> Unit,
) {
    // The title button takes all spare width (weight 1) and carries the row's focus requester, so
    // focus that is moved to a row lands on the title and not on the move or delete buttons.
    val spacing = SysalinTheme.spacing
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(SysalinTheme.colors.backgroundCard, RoundedCornerShape(SysalinTheme.radii.md))
            .padding(spacing.md),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(spacing.md),
    ) {
        SysalinButton(onClick = onEdit, modifier = Modifier.weight(1f).focusRequester(focusRequester)) {
            Column {
                Text(collection.title, style = MaterialTheme.typography.titleMedium)
                Text(
                    stringResource(R.string.collections_folder_count, collection.folders.size),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // Move up is disabled on the first row and move down on the last, so neither end can move
        // past the list.
        SysalinButton(onClick = onMoveUp, enabled = !isFirst) { Text(stringResource(R.string.collections_move_up)) }
        SysalinButton(onClick = onMoveDown, enabled = !isLast) { Text(stringResource(R.string.collections_move_down)) }
        SysalinButton(onClick = onDelete) { Text(stringResource(R.string.action_delete)) }
    }
}
