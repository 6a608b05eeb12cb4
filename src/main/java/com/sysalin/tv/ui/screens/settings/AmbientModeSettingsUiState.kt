/*
 * Pairs the stored ambient settings with the catalogs offered for selection, both empty by
 * default.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.domain.model.AmbientModeSettings
import com.sysalin.tv.ui.screens.ambient.AmbientCatalog

internal data class AmbientModeSettingsUiState(
    val settings: AmbientModeSettings = AmbientModeSettings(),
    val catalogs: List<AmbientCatalog> = emptyList()
)
