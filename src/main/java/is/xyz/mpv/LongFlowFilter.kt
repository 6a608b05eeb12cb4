/*
 * Narrows a flow of name/value pairs to those carrying the given name, keeping each pair whole.
 */
package `is`.xyz.mpv

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LongFlowFilter(private val flow: Flow<Pair<String?, Long?>>, private val name: String) : Flow<Pair<String?, Long?>> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Pair<String?, Long?>>) {
        // Each pair is matched in LongFlowFilterCollector.
        flow.collect(LongFlowFilterCollector(collector, name))
    }
}
