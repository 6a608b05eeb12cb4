/*
 * Stores each emitted MDBListSettings value as the view model's current settings, replacing the
 * previous value.
 */
package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.domain.model.MDBListSettings
import kotlinx.coroutines.flow.FlowCollector

class MdbListSettingsCollector(private val viewModel: FolderDetailViewModel) : FlowCollector<MDBListSettings> {
    override suspend fun emit(value: MDBListSettings) {
        viewModel.currentMdbListSettings = value
    }
}
