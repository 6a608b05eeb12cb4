/*
 * Wraps a flow of name-tagged Doubles. Each collect call subscribes to the source through a
 * DoubleFilteredCollector, so only pairs whose tag matches name reach the caller.
 */
package `is`.xyz.mpv

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoubleFilteredFlow(private val flow: Flow<Pair<String, Double>>, val name: String) : Flow<Pair<String, Double>> {
    override suspend fun collect(
        collector: FlowCollector<Pair<String, Double>>
    ) {
        flow.collect(DoubleFilteredCollector<Pair<String, Double>>(collector, name))
    }
}
