/*
 * Wraps a flow of name-tagged Booleans. Each collect call subscribes to the source through a
 * BooleanFilteredCollector, so only pairs whose tag matches name reach the caller.
 */
package `is`.xyz.mpv

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFilteredFlow(private val flow: Flow<Pair<String, Boolean>>, val name: String) : Flow<Pair<String, Boolean>> {
    override suspend fun collect(
        collector: FlowCollector<Pair<String, Boolean>>
    ) {
        flow.collect(BooleanFilteredCollector<Pair<String, Boolean>>(collector, name))
    }
}
