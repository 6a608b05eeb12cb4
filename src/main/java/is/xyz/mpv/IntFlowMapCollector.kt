/*
 * Forwards the second part of each incoming pair downstream, so (name, 7) becomes 7.
 */
package `is`.xyz.mpv

import kotlinx.coroutines.flow.FlowCollector

internal class IntFlowMapCollector<T>(private val collector: FlowCollector<Int?>)
    : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        collector.emit((value as Pair<*, *>).second as Int?)
    }
}
