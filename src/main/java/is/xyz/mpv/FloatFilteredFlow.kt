/*
 * Wraps a flow of name-tagged Floats. Each collect call subscribes through a
 * FloatFilteredCollector, so only pairs whose tag matches name reach the caller.
 */
package `is`.xyz.mpv

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatFilteredFlow(private val flow: Flow<Pair<String, Float>>, val name: String) : Flow<Pair<String, Float>> {
    override suspend fun collect(
        collector: FlowCollector<Pair<String, Float>>
    ) {
        flow.collect(FloatFilteredCollector<Pair<String, Float>>(collector, name))
    }
}
