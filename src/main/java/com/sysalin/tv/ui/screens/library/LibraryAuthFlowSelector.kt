/*
 * Forwards the tracking provider's authentication flow for a library source mode to the given
 * collector.
 */
package com.sysalin.tv.ui.screens.library

import com.sysalin.tv.core.tracking.getProviderId
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

// Sources without a tracking provider are always treated as authenticated.
internal class LibraryAuthFlowSelector(
	private val viewModel: LibraryViewModel,
) {
	suspend operator fun invoke(collector: FlowCollector<Boolean>, mode: LibrarySourceMode) {
		// Also falls back to true when the registry returns no provider for the mode's id.
		collector.emitAll(
			mode.getProviderId()?.let { viewModel.trackingProviderRegistry.provider(it) }
				?.isAuthenticated ?: flowOf(true),
		)
	}
}
