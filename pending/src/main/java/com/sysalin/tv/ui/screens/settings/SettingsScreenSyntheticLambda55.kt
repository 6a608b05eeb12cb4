package com.sysalin.tv.ui.screens.settings

// Runs one of the view-model actions, picked by classId.
class SettingsScreenSyntheticLambda55(
    private val model: ExperienceModeSettingsViewModel,
    private val classId: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Only 0 picks the first action. Any other id, not just 1, runs the second.
        return when (classId) {
            0 -> lambda_z3L60AOf7708qJfDxNHdIMbbYoE(model)
            else -> lambda_IO1saQE0JAaFRt1yZeqsEunucrI(model)
        }
    }
}
