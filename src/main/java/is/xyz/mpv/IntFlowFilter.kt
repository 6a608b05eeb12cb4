/*
 * Narrows a flow of name/value pairs to those carrying the given name, keeping each pair whole.
 */
package `is`.xyz.mpv

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IntFlowFilter(private val flow: Flow<Pair<String?, Int?>>, private val name: String) : Flow<Pair<String?, Int?>> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Pair<String?, Int?>>) {
        // Each pair is matched in IntFlowFilterCollector.
        flow.collect(IntFlowFilterCollector(collector, name))
    }
}
