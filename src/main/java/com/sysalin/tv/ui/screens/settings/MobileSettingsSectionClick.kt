package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableState

/**
 * Click action for a settings section. Captures the section (category + destination) and the
 * local state delegates of the mobile settings content.
 */
internal class MobileSettingsSectionClick(
    private val section: SettingsSectionSpec,
    private val onNavigateToAuthQrSignIn: () -> Unit,
    private val integrationSectionDelegate: MutableState<*>,
    private val openNameDelegate: MutableState<*>,
) : Function0<Unit> {

    public override fun invoke() {
        // External sections only do something for ACCOUNT, which opens the QR sign-in. Every other
        // external category does nothing, and neither state is touched.
        if (section.destination == SettingsSectionDestination.External) {
            if (section.category == SettingsCategory.ACCOUNT) {
                onNavigateToAuthQrSignIn()
            }
            return
        }

        // For INTEGRATION, the integration sub-section is reset to Hub before the category is
        // opened, so reopening it always starts at the hub.
        if (section.category == SettingsCategory.INTEGRATION) {
            setIntegrationSection(integrationSectionDelegate, IntegrationSettingsSection.Hub)
        }
        // The enum constant's name is stored as the open key, so renaming a SettingsCategory
        // constant changes that value.
        setOpenName(openNameDelegate, section.category.name)
    }
}
