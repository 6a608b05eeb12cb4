/*
 * Forwards a pair downstream only if its first part equals name, so a pair with a null name never
 * matches.
 */
package `is`.xyz.mpv

import kotlinx.coroutines.flow.FlowCollector

internal class IntFlowFilterCollector<T>(private val collector: FlowCollector<T>, private val name: String)
    : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        if ((value as Pair<*, *>).first == name)
            collector.emit(value)
    }
}
