/*
 * A cold flow: each collect call subscribes to the DebridSettings upstream and wraps the caller's
 * collector in a CloudLibrarySettingsMapCollector, so values arrive as snapshots.
 */
package com.sysalin.tv.ui.screens.library

import com.sysalin.tv.domain.model.DebridSettings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CloudLibrarySettingsMapFlow(
    private val upstream: Flow<DebridSettings>,
) : Flow<LibraryViewModel.CloudLibrarySettingsSnapshot> {
    override suspend fun collect(collector: FlowCollector<LibraryViewModel.CloudLibrarySettingsSnapshot>) {
        upstream.collect(CloudLibrarySettingsMapCollector(collector))
    }
}
