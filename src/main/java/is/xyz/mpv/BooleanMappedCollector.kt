/*
 * Unwraps name-tagged Boolean pairs and passes just the Boolean half to the wrapped collector,
 * discarding the tag.
 */
package `is`.xyz.mpv

import kotlinx.coroutines.flow.FlowCollector

class BooleanMappedCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Pair<String, Boolean>> {
    override suspend fun emit(value: Pair<String, Boolean>) {
        return collector.emit(value.second)
    }
}
