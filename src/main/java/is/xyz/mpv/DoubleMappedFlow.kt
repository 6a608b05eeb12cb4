/*
 * Turns a flow of name-tagged Doubles into a plain Double flow by collecting the source through a
 * DoubleMappedCollector.
 */
package `is`.xyz.mpv

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoubleMappedFlow(private val flow: Flow<Pair<String, Double>>) : Flow<Double> {
    override suspend fun collect(
        collector: FlowCollector<Double>
    ) {
        flow.collect(DoubleMappedCollector<Pair<String, Double>>(collector))
    }
}
