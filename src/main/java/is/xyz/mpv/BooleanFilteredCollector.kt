/*
 * Forwards a name-tagged Boolean value to the wrapped collector only when its tag equals the
 * configured name, and silently drops every other value.
 */
package `is`.xyz.mpv

import kotlinx.coroutines.flow.FlowCollector

class BooleanFilteredCollector<T>(
    private val collector: FlowCollector<Pair<String, Boolean>>,
    private val name: String
) : FlowCollector<Pair<String, Boolean>> {
    override suspend fun emit(value: Pair<String, Boolean>) {
        return value.first.let { if (it == name) collector.emit(value) }

    }
}
