/*
 * Saves new library tabs into the home UI state and merges the poster list picker membership with
 * them in one atomic update.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.core.tracking.mergeTrackingMembershipWithTabs
import com.sysalin.tv.domain.model.LibraryListTab
import kotlinx.coroutines.flow.update

internal suspend fun applyLibraryListTabs(model: HomeViewModel, tabs: List<LibraryListTab>) {
    model._uiState.update { state ->
        val merged = mergeTrackingMembershipWithTabs(
            tabs,
            state.posterListPickerMembership
        )

        // When the tabs and the merged membership both match, the existing state is returned as-is
        // instead of a copy.
        if (state.libraryListTabs == tabs && state.posterListPickerMembership == merged) {
            state
        } else {
            state.copy(
                libraryListTabs = tabs,
                posterListPickerMembership = merged
            )
        }
    }
}
