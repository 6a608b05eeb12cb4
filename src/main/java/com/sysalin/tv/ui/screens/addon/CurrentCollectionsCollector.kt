/*
 * Stores each emitted collection list on the view model, replacing the previous value rather than
 * merging.
 */
package com.sysalin.tv.ui.screens.addon

internal class CurrentCollectionsCollector(private val vm: AddonManagerViewModel) : kotlinx.coroutines.flow.FlowCollector<List<com.sysalin.tv.domain.model.Collection>> {
    override suspend fun emit(value: List<com.sysalin.tv.domain.model.Collection>) { vm.currentCollections = value }
}
