/*
 * Stores each emitted key set in the view model's UI state as hiddenVisibleItemKeys, passing the
 * copy through withVisibleItems inside one atomic update.
 */
package com.sysalin.tv.ui.screens.library

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class VisibleItemsCollector(private val model: LibraryViewModel) : FlowCollector<Set<String>> {

    public override suspend fun emit(visibleItemKeys: Set<String>) {
        model._uiState.update { model.withVisibleItems(it.copy(hiddenVisibleItemKeys = visibleItemKeys)) }
    }
}
