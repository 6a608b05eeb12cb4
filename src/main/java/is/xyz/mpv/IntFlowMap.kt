/*
 * Exposes a flow of name/value pairs as a flow of only their Int values, through
 * IntFlowMapCollector.
 */
package `is`.xyz.mpv

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IntFlowMap(private val flow: Flow<Pair<String?, Int?>>) : Flow<Int?> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Int?>) {
        flow.collect(IntFlowMapCollector(collector))
    }
}
