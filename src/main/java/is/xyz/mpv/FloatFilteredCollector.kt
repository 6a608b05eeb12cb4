/*
 * Forwards a name-tagged Float value to the wrapped collector only when its tag equals the
 * configured name, and silently drops every other value.
 */
package `is`.xyz.mpv

import kotlinx.coroutines.flow.FlowCollector

class FloatFilteredCollector<T>(
    private val collector: FlowCollector<Pair<String, Float>>,
    private val name: String
) : FlowCollector<Pair<String, Float>> {
    override suspend fun emit(value: Pair<String, Float>) {
        return value.first.let { if (it == name) collector.emit(value) }

    }
}
