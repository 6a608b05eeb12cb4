/*
 * Renders the ambient mode settings card from the view model's ui state: an enable toggle and,
 * only while enabled, timeout and catalog rows. Each row opens a dialog via a local flag, and the
 * dialog writes the choice through the view model, then clears its flag.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.AmbientModeSettings

@Composable
fun AmbientModeSettingsCard(
    viewModel: AmbientModeSettingsViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least started, so the
    // card picks up the latest state on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val settings = uiState.settings
    // Dialog visibility is held in remember, so it survives recomposition but is not part of the
    // view model state.
    var showTimeoutDialog by remember { mutableStateOf(false) }
    var showCatalogDialog by remember { mutableStateOf(false) }
    // Only keep selected keys whose catalog is still available
    val selectedCatalogKeys = settings.catalogKeys.filter { selectedKey ->
        uiState.catalogs.any { it.key == selectedKey }
    }

    SettingsGroupCard(
        modifier = Modifier.fillMaxWidth(),
        title = stringResource(R.string.ambient_mode_title),
        subtitle = stringResource(R.string.ambient_mode_subtitle)
    ) {
        // The toggle sends the inverse of the current value, so the switch flips only once uiState
        // reflects the saved change.
        SettingsToggleRow(
            title = stringResource(R.string.ambient_mode_title),
            subtitle = stringResource(R.string.ambient_mode_enabled_subtitle),
            checked = settings.enabled,
            onToggle = { viewModel.setEnabled(!settings.enabled) }
        )

        // When disabled, the timeout and catalog rows are hidden but their stored values are left
        // unchanged.
        if (settings.enabled) {
            SettingsActionRow(
                title = stringResource(R.string.ambient_mode_timeout),
                subtitle = stringResource(R.string.ambient_mode_timeout_subtitle),
                value = timeoutLabel(settings.timeoutMinutes),
                onClick = { showTimeoutDialog = true }
            )

            // The count uses the filtered keys. For example, two saved keys with one catalog gone
            // shows 1 of 3, and none left shows the default label. The row is disabled while no
            // catalogs are loaded.
            SettingsActionRow(
                title = stringResource(R.string.ambient_mode_catalogs),
                subtitle = stringResource(R.string.ambient_mode_catalogs_subtitle),
                value = if (selectedCatalogKeys.isEmpty()) {
                    stringResource(R.string.ambient_mode_catalogs_default)
                } else {
                    // This 3 mirrors maxSelections in the catalog dialog, so changing only one
                    // makes the label disagree with the cap.
                    stringResource(
                        R.string.ambient_mode_catalogs_count,
                        selectedCatalogKeys.size,
                        3
                    )
                },
                onClick = { showCatalogDialog = true },
                enabled = uiState.catalogs.isNotEmpty()
            )
        }
    }

    if (showTimeoutDialog) {
        SettingsSingleChoiceDialog(
            title = stringResource(R.string.ambient_mode_timeout),
            options = AmbientModeSettings.TIMEOUT_OPTIONS_MINUTES.map { minutes ->
                SettingsPickerOption(value = minutes, title = timeoutLabel(minutes))
            },
            selectedValue = settings.timeoutMinutes,
            onOptionSelected = {
                viewModel.setTimeoutMinutes(it)
                showTimeoutDialog = false
            },
            onDismiss = { showTimeoutDialog = false },
            subtitle = stringResource(R.string.ambient_mode_timeout_subtitle),
            maxOptionsHeight = 360.dp
        )
    }

    if (showCatalogDialog) {
        // The dialog starts from the filtered keys, so confirming drops any saved key whose
        // catalog is no longer listed.
        SettingsMultiChoiceDialog(
            title = stringResource(R.string.ambient_mode_catalogs),
            options = uiState.catalogs.map { catalog ->
                SettingsPickerOption(
                    value = catalog.key,
                    title = catalog.title,
                    description = catalog.source
                )
            },
            selectedValues = selectedCatalogKeys,
            onConfirm = {
                viewModel.setCatalogKeys(it)
                showCatalogDialog = false
            },
            onDismiss = { showCatalogDialog = false },
            subtitle = stringResource(R.string.ambient_mode_catalogs_dialog_subtitle),
            width = 620.dp,
            maxHeight = 460.dp,
            maxSelections = 3
        )
    }
}

@Composable
private fun timeoutLabel(minutes: Int): String {
    // minutes is passed twice, once to pick the plural form and once as the format argument.
    return LocalResources.current.getQuantityString(
        R.plurals.ambient_mode_timeout_minutes,
        minutes,
        minutes
    )
}
