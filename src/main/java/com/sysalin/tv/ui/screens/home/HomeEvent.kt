package com.sysalin.tv.ui.screens.home

/** What a screen asks of [HomeViewModel.onEvent]. */
sealed interface HomeEvent {
    /** The next page of the home catalog (catalog id, addon id, type), e.g. from its see-all grid. */
    data class OnLoadMoreCatalog(val catalogId: String, val addonId: String, val type: String) : HomeEvent
}
