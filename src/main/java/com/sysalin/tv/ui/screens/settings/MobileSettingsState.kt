package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableState

/** Writes the phone settings list's integration sub-section ([MobileSettingsSectionClick]). */
@Suppress("UNCHECKED_CAST")
internal fun setIntegrationSection(state: MutableState<*>, section: IntegrationSettingsSection) {
    (state as MutableState<IntegrationSettingsSection>).value = section
}

/** Writes the name of the section the phone settings list opens ([MobileSettingsSectionClick]). */
@Suppress("UNCHECKED_CAST")
internal fun setOpenName(state: MutableState<*>, name: String?) {
    (state as MutableState<String?>).value = name
}
