/*
 * Maps each DebridSettings value to a CloudLibrarySettingsSnapshot and emits it downstream,
 * suspending until the downstream collector has handled it.
 */
package com.sysalin.tv.ui.screens.library

import com.sysalin.tv.core.debrid.DebridProviderCapability
import com.sysalin.tv.core.debrid.DebridProviders
import com.sysalin.tv.domain.model.DebridSettings

import kotlinx.coroutines.flow.FlowCollector

class CloudLibrarySettingsMapCollector(
    private val collector: FlowCollector<LibraryViewModel.CloudLibrarySettingsSnapshot>,
) : FlowCollector<DebridSettings> {
    override suspend fun emit(value: DebridSettings) {
        // Providers without CloudLibrary support are dropped; the rest become keys like "p1:k1"
        // for id p1 and API key k1, so a changed key changes the list.
        collector.emit(
            LibraryViewModel.CloudLibrarySettingsSnapshot(
                enabled = value.cloudLibraryEnabled,
                connectionKeys = DebridProviders.configuredServices(value)
                    .filter { it.provider.supports(DebridProviderCapability.CloudLibrary) }
                    .map { "${it.provider.id}:${it.apiKey}" },
            )
        )
    }
}
