/*
 * Exposes a flow of name/value pairs as a flow of only their Long values, through
 * LongFlowMapCollector.
 */
package `is`.xyz.mpv

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LongFlowMap(private val flow: Flow<Pair<String?, Long?>>) : Flow<Long?> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Long?>) {
        flow.collect(LongFlowMapCollector(collector))
    }
}
