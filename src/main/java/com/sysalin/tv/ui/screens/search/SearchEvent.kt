package com.sysalin.tv.ui.screens.search

/** What a screen asks of [SearchViewModel.onEvent]. */
sealed interface SearchEvent {
    /** The next page of a result row (catalog id, addon id, type), e.g. from its see-all grid. */
    data class LoadMoreCatalog(val catalogId: String, val addonId: String, val type: String) : SearchEvent
}
