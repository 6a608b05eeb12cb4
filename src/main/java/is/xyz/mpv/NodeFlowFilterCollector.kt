/*
 * Passes a pair on only when its first part equals name; a pair with a null name is dropped.
 */
package `is`.xyz.mpv

import kotlinx.coroutines.flow.FlowCollector

internal class NodeFlowFilterCollector<T>(private val collector: FlowCollector<T>, private val name: String) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        if ((value as Pair<*, *>).first == name)
            collector.emit(value)
    }
}
