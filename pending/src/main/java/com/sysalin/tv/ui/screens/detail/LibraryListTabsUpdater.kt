/*
 * Replaces the library list tabs in the view model's UI state and realigns the picker membership
 * map to the new tab keys.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.domain.model.LibraryListTab
import kotlinx.coroutines.flow.update

internal class LibraryListTabsUpdater(
    private val model: MetaDetailsViewModel
) {
    suspend operator fun invoke(tabs: List<LibraryListTab>) {
        // Example: membership {a=true, b=false, c=true} with tabs [a, d] becomes {a=true,
        // d=false}; an empty map stays empty.
        model._uiState.update { current ->
            // Rebuild membership against the new tabs, keeping only entries already marked true.
            val nextPickerMembership = current.pickerMembership
                .takeIf { it.isNotEmpty() }
                ?.let { existing ->
                    tabs.associate { tab -> tab.key to (existing[tab.key] == true) }
                }
                ?: current.pickerMembership
            // A copy is made only when the tabs or the membership actually differ.
            if (current.libraryListTabs == tabs && current.pickerMembership == nextPickerMembership) {
                current
            } else {
                current.copy(
                    libraryListTabs = tabs,
                    pickerMembership = nextPickerMembership
                )
            }
        }
    }
}
