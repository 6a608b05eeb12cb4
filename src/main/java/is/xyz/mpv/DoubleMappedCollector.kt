/*
 * Unwraps name-tagged Double pairs and passes just the Double half to the wrapped collector,
 * discarding the tag.
 */
package `is`.xyz.mpv

import kotlinx.coroutines.flow.FlowCollector

class DoubleMappedCollector<T>(
    private val collector: FlowCollector<Double>
) : FlowCollector<Pair<String, Double>> {
    override suspend fun emit(value: Pair<String, Double>) {
        return collector.emit(value.second)
    }
}
