package com.sysalin.tv.ui.screens.stream

// Dispatches to one of the no-argument lambdas of StreamScreenKt selected by classId.
class StreamScreenLambda16(val classId: Int) : () -> Any? {
	/**
	 * Any classId outside 0 to 4 falls through to initialSelectionState, so an unknown id never
	 * throws.
	 */
	override fun invoke(): Any? = when (classId) {
		0 -> StreamScreenKt.initialFocusState()
		1 -> StreamScreenKt.initialExpandedState()
		2 -> StreamScreenKt.initialDialogState()
		3 -> StreamScreenKt.initialFilterState()
		4 -> StreamScreenKt.initialScrollState()
		else -> StreamScreenKt.initialSelectionState()
	}
}
