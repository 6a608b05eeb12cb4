/*
 * Cold flow that maps preferences through an extract function. Each collect call subscribes
 * upstream again through a new ProfileFlowCollector.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProfileFlowMapFlow(
    private val flow: Flow<Preferences>,
    private val extract: (Preferences) -> Any?
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(ProfileFlowCollector(collector, extract))
    }
}
