/*
 * Stores each emitted catalog order key list on the view model unchanged.
 */
package com.sysalin.tv.ui.screens.addon

internal class HomeCatalogOrderCollector(private val vm: AddonManagerViewModel) : kotlinx.coroutines.flow.FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) { vm.homeCatalogOrderKeys = value }
}
