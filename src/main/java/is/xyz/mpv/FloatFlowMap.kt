/*
 * Exposes a flow of name/value pairs as a flow of only their Float values, through
 * FloatFlowMapCollector.
 */
package `is`.xyz.mpv

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FloatFlowMap(private val flow: Flow<Pair<String?, Float?>>) : Flow<Float?> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Float?>) {
        flow.collect(FloatFlowMapCollector(collector))
    }
}
