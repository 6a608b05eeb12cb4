/*
 * Replaces the set of screens that use custom posters in the library UI state, recomputing visible
 * items only when the set differs.
 */
package com.sysalin.tv.ui.screens.library

import com.sysalin.tv.core.poster.CustomPosterScreen

internal class CustomPosterScreensUpdater(
	private val viewModel: LibraryViewModel,
) {
	suspend operator fun invoke(screens: Set<CustomPosterScreen>) {
		val flow = viewModel._uiState
		while (true) {
			val value = flow.value
			val it = value
			val updated =
				if (it.customPosterEnabledScreens != screens) {
					viewModel.withVisibleItems(
						it.copy(
							customPosterEnabledScreens = screens,
						),
					)
				} else {
					it
				}
			if (flow.compareAndSet(value, updated)) break
		}
	}
}
