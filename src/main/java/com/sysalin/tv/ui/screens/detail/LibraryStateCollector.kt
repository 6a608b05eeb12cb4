/*
 * Keeps the view model's isInLibrary flag matching the repository's membership flow for the type
 * and id the key flow last emitted. observe suspends until cancelled or until both flows complete.
 */
package com.sysalin.tv.ui.screens.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update

/**
 * Observes library membership changes for the canonical key and keeps
 * `isInLibrary` in sync as items are added or removed.
 */
internal class LibraryStateCollector(
    private val canonicalKey: Flow<Pair<String, String>>,
    private val viewModel: MetaDetailsViewModel
) {
    suspend fun observe() {
        canonicalKey
            .flatMapLatest { (type, id) ->
                viewModel.libraryRepository.isInLibrary(type, id)
            }
            .distinctUntilChanged()
            .collectLatest { isInLibrary ->
                viewModel._uiState.update { state ->
                    if (state.isInLibrary != isInLibrary) {
                        state.copy(isInLibrary = isInLibrary)
                    } else {
                        state
                    }
                }
            }
    }
}
