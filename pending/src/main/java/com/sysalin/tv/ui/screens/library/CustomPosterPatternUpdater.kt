/*
 * Stores a new custom poster URL pattern in the library UI state, recomputing visible items only
 * when the pattern actually changed.
 */
package com.sysalin.tv.ui.screens.library

internal class CustomPosterPatternUpdater(
	private val viewModel: LibraryViewModel,
) {
	suspend operator fun invoke(pattern: String) {
		val flow = viewModel._uiState
		while (true) {
			val value = flow.value
			val it = value
			val updated =
				if (it.customPosterUrlPattern != pattern) {
					viewModel.withVisibleItems(
						it.copy(
							customPosterUrlPattern = pattern,
						),
					)
				} else {
					it
				}
			// Retries when another writer replaced the state since it was read.
			if (flow.compareAndSet(value, updated)) break
		}
	}
}
