/*
 * Stores the latest emitted keys on the view model as a set, dropping duplicates.
 */
package com.sysalin.tv.ui.screens.addon

internal class DisabledHomeCatalogCollector(private val vm: AddonManagerViewModel) : kotlinx.coroutines.flow.FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) { vm.disabledHomeCatalogKeys = value.toSet() }
}
