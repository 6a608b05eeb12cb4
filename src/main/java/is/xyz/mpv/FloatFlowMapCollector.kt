/*
 * Forwards the second part of each incoming pair downstream, so (name, 1.5f) becomes 1.5f.
 */
package `is`.xyz.mpv

import kotlinx.coroutines.flow.FlowCollector

internal class FloatFlowMapCollector<T>(private val collector: FlowCollector<Float?>)
    : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        collector.emit((value as Pair<*, *>).second as Float?)
    }
}
