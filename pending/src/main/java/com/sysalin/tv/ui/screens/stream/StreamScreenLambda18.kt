package com.sysalin.tv.ui.screens.stream

// Dispatches to a lambda that only captures the StreamScreenViewModel, selected by classId.
class StreamScreenLambda18(val model: StreamScreenViewModel, val classId: Int) : () -> Unit {
	/**
	 * Ids 3 and above reach StreamScreenViewModel rather than StreamScreenKt; any id above 3 runs
	 * cancelPendingLoad.
	 */
	override fun invoke(): Unit = when (classId) {
		0 -> StreamScreenKt.retryLoading(model)
		1 -> StreamScreenKt.clearAddonFilter(model)
		2 -> StreamScreenKt.dismissError(model)
		3 -> StreamScreenViewModel.refreshStreams(model)
		else -> StreamScreenViewModel.cancelPendingLoad(model)
	}
}
