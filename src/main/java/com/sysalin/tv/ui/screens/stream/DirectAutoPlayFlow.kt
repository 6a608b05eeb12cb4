/*
 * Turns a flow of UI states into a flow of direct-autoplay message and progress pairs, handing
 * each state to DirectAutoPlayMapCollector for mapping.
 */
package com.sysalin.tv.ui.screens.stream

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DirectAutoPlayFlow(
    private val source: Flow<StreamScreenUiState>
) : Flow<Pair<String?, Float?>> {
    override suspend fun collect(collector: FlowCollector<Pair<String?, Float?>>) {
        source.collect(DirectAutoPlayMapCollector(collector))
    }

}
