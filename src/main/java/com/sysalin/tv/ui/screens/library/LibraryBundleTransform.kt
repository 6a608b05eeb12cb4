/*
 * Turns an array of values into one DataBundle and emits it to the collector. The array order is
 * fixed: mode, loading flag, items, list tabs, sort key, auth state, tracking authentication,
 * saved list key, saved type-tab key.
 */
package com.sysalin.tv.ui.screens.library

import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.FlowCollector

internal class LibraryBundleTransform {
	suspend operator fun invoke(collector: FlowCollector<LibraryViewModel.DataBundle>, os: Array<Any?>) {
		// A value of the wrong type, or a null in a non-null slot, makes these casts throw; only
		// slots 4, 7 and 8 may hold null.
		val mode = os[0] as LibrarySourceMode
		val rawIsLoading = os[1] as Boolean
		val items = os[2] as List<LibraryEntry>
		val listTabs = os[3] as List<LibraryListTab>
		val sortOptionKey = os[4] as String?
		val authState = os[5] as AuthState
		val isTrackingAuthenticated = os[6] as Boolean
		val savedSelectedListKey = os[7] as String?
		val savedTypeTabKey = os[8] as String?
		val bundle = LibraryViewModel.DataBundle(
			sourceMode = mode,
			isLoading = rawIsLoading,
			rawItems = items,
			listTabs = listTabs,
			sortOptionKey = sortOptionKey,
			authState = authState,
			isTrackingAuthenticated = isTrackingAuthenticated,
			savedSelectedListKey = savedSelectedListKey,
			savedTypeTabKey = savedTypeTabKey,
		)
		collector.emit(bundle)
	}
}
