package com.sysalin.tv.ui.screens.library

import kotlinx.coroutines.flow.FlowCollector

class SortOverrideCollector(private val model: LibraryViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Drop the override unless it was made for this same index.
        if (model.selectedSortOverride?.first != value) {
            model.selectedSortOverride = null
        }
        // Manage-lists is closed on every emission, whether or not the override was kept.
        model.onCloseManageLists()
    }
}
