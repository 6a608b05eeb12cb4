package com.sysalin.tv.ui.screens.collection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.R
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.withResolvedCatalogTypes
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.data.sync.CollectionSyncService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class CollectionEditorViewModel @Inject constructor(
    private val collectionsDataStore: CollectionsDataStore,
    private val addonRepository: AddonRepository,
    private val collectionSyncService: CollectionSyncService,
) : ViewModel() {

    fun save(state: CollectionEditorUiState, onComplete: () -> Unit) {
        viewModelScope.launch {
            // A blank title falls back to the untitled string; a blank backdrop URL is stored as
            // null.
            val collection = Collection(
                id = state.collectionId,
                title = state.title.ifBlank { string(R.string.collection_editor_untitled_collection) },
                backdropImageUrl = state.backdropImageUrl.ifBlank { null },
                pinToTop = state.pinToTop,
                focusGlowEnabled = state.focusGlowEnabled,
                viewMode = state.viewMode,
                showAllTab = state.showAllTab,
                folders = state.folders
            )
            // Takes only the current installed-addon list, suspending until the first emission
            // arrives.
            val installedAddons = addonRepository.getInstalledAddons().first()
            // Catalog types are resolved against installed addons before storing, so the saved
            // collection carries them.
            val resolvedCollection = collection.withResolvedCatalogTypes(installedAddons)
            // New collections are added; existing ones are replaced by id.
            if (state.isNew) {
                collectionsDataStore.addCollection(resolvedCollection)
            } else {
                collectionsDataStore.updateCollection(resolvedCollection)
            }
            // Push runs only after the local write, so the sync sees the saved collection.
            collectionSyncService.triggerPush()
            // Called only after storing and triggering the push, never on an earlier exit.
            onComplete()
        }
    }
}
