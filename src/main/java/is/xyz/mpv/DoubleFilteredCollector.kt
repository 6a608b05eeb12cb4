/*
 * Forwards a name-tagged Double value to the wrapped collector only when its tag equals the
 * configured name, and silently drops every other value.
 */
package `is`.xyz.mpv

import kotlinx.coroutines.flow.FlowCollector

class DoubleFilteredCollector<T>(
    private val collector: FlowCollector<Pair<String, Double>>,
    private val name: String
) : FlowCollector<Pair<String, Double>> {
    override suspend fun emit(value: Pair<String, Double>) {
        return value.first.let { if (it == name) collector.emit(value) }

    }
}
