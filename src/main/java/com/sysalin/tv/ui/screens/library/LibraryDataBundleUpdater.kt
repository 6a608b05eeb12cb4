/*
 * Applies a DataBundle to the library UI state. It first closes list management when needed, then,
 * in a compare-and-set retry loop, resolves the selected list, managed list, type tab and sort
 * option against the new data and publishes the rebuilt state.
 */
package com.sysalin.tv.ui.screens.library

import com.sysalin.tv.R
import com.sysalin.tv.core.tracking.getProviderId
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode

internal class LibraryDataBundleUpdater(
	private val viewModel: LibraryViewModel,
) {
	suspend operator fun invoke(bundle: LibraryViewModel.DataBundle) {
		val mode = bundle.component1()
		val isLoading = bundle.component2()
		val rawItems = bundle.component3()
		val listTabs = bundle.component4()
		val sortOptionKey = bundle.component5()
		val authState = bundle.component6()
		val isTrackingAuthenticated = bundle.component7()
		val savedSelectedListKey = bundle.component8()
		val savedTypeTabKey = bundle.component9()

		// Compared before the loop, so the close runs once per bundle, not once per retry.
		if (viewModel._uiState.value.sourceMode != mode || !isTrackingAuthenticated) {
			viewModel.onCloseManageLists()
		}
		val flow = viewModel._uiState
		while (true) {
			val value = flow.value
			val prev = value
			// Keep the current list if it still exists, else the saved one, else the first tab.
			val selectedListKey =
				if (mode.getProviderId() == null || !isTrackingAuthenticated) {
					null
				} else {
					prev.selectedListKey
						?.takeIf { key -> listTabs.any { it.key == key } }
						?: savedSelectedListKey?.takeIf { key -> listTabs.any { it.key == key } }
						?: listTabs.firstOrNull()?.key
				}
			// The managed list must still exist as a PERSONAL tab; otherwise the first PERSONAL
			// tab is used, or null when there is none.
			val manageSelectedListKey =
				prev.manageSelectedListKey
					?.takeIf { key -> listTabs.any { it.key == key && it.type == LibraryListTab.Type.PERSONAL } }
					?: listTabs.firstOrNull { it.type == LibraryListTab.Type.PERSONAL }?.key
			// A type tab already in state wins over the saved key, and only the key is restored
			// from the saved one.
			val preserved = prev.selectedTypeTab
			val fromDataBundle = savedTypeTabKey?.let {
				LibraryTypeTab(
					key = it,
					label = "",
				)
			}
			val resolvedTypeTab = preserved ?: fromDataBundle ?: LibraryTypeTab.all.copy(
				label = viewModel.context.getString(R.string.library_type_all),
			)
			// MDBLIST when signed in gets its own options, other provider modes when signed in get
			// tracking options, and all other cases get local options.
			val sortOptions = when {
				mode == LibrarySourceMode.MDBLIST && isTrackingAuthenticated -> LibrarySortOption.mdbListOptions
				mode.getProviderId() != null && isTrackingAuthenticated -> LibrarySortOption.trackingOptions
				else -> LibrarySortOption.localOptions
			}
			val defaultSort = if (mode.getProviderId() != null && isTrackingAuthenticated) {
				LibrarySortOption.DEFAULT
			} else {
				LibrarySortOption.ADDED_DESC
			}
			val savedSort = LibrarySortOption.entries.find { it.key == sortOptionKey }
			val overridePair = viewModel.selectedSortOverride
			// An override counts only when it was recorded for the currently active profile.
			val overrideSort = if (overridePair != null && overridePair.first == viewModel.profileManager.activeProfileId.value) {
				overridePair.second
			} else {
				null
			}
			// Priority is override, then saved key, then previous choice; after sign-out, for
			// example, a choice not in localOptions becomes ADDED_DESC.
			val selectedSort = overrideSort ?: savedSort ?: prev.selectedSortOption
			val supportsLocalImport = mode == LibrarySourceMode.LOCAL && authState is AuthState.FullAccount
			val newState = prev.copy(
				sourceMode = mode,
				items = rawItems,
				selectedListKey = selectedListKey,
				selectedTypeTab = resolvedTypeTab,
				selectedSortOption = if (selectedSort in sortOptions) selectedSort else defaultSort,
				listTabs = listTabs,
				availableSortOptions = sortOptions,
				isTrackingAuthenticated = isTrackingAuthenticated,
				isLoading = isLoading,
				isEmpty = !isLoading && rawItems.isEmpty(),
				trackingCapabilities = mode.getProviderId()?.let { viewModel.trackingProviderRegistry.provider(it) }?.listManager?.capabilities,
				supportsLocalFullLibraryImport = supportsLocalImport,
				manageSelectedListKey = manageSelectedListKey,
			)
			// Visible items are derived before cloud items; the state is only published if no
			// other write happened meanwhile.
			val updated = viewModel.withVisibleCloudItems(viewModel.withVisibleItems(newState))
			if (flow.compareAndSet(value, updated)) break
		}
	}
}
