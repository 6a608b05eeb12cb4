/*
 * Wraps a downstream collector and, for each UI state it receives, emits only that state's
 * direct-autoplay message and progress as a pair.
 */
package com.sysalin.tv.ui.screens.stream

import kotlinx.coroutines.flow.FlowCollector

internal class DirectAutoPlayMapCollector(
    private val collector: FlowCollector<Pair<String?, Float?>>
) : FlowCollector<StreamScreenUiState> {
    override suspend fun emit(value: StreamScreenUiState) {
        collector.emit(value.directAutoPlayMessage to value.directAutoPlayProgress)
    }

}
