/*
 * Turns a flow of name-tagged Booleans into a plain Boolean flow by collecting the source through
 * a BooleanMappedCollector.
 */
package `is`.xyz.mpv

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanMappedFlow(private val flow: Flow<Pair<String, Boolean>>) : Flow<Boolean> {
    override suspend fun collect(
        collector: FlowCollector<Boolean>
    ) {
        flow.collect(BooleanMappedCollector<Pair<String, Boolean>>(collector))
    }
}
