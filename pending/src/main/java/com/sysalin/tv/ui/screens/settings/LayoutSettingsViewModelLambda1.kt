/*
 * Forwards one argument from a settings callback to layoutPreferenceDataStore inside the view
 * model's scope. classId 0 treats it as a hero layout String, and any other id treats it as
 * StreamBadgeSettings.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.lifecycle.viewModelScope
import com.sysalin.tv.core.streams.StreamBadgeSettings
import kotlinx.coroutines.launch

class LayoutSettingsViewModelLambda1(
    val model: LayoutSettingsViewModel,
    val classId: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (classId) {
            0 -> {
                val viewModel = model
                // The cast runs before launch, so an argument of the wrong type fails in the
                // caller rather than inside the coroutine.
                val p1 = p1 as String
                viewModel.viewModelScope.launch {
                    viewModel.layoutPreferenceDataStore.setHeroLayout(p1)
                }
            }
            else -> {
                val viewModel = model
                val p1 = p1 as StreamBadgeSettings
                viewModel.viewModelScope.launch {
                    viewModel.layoutPreferenceDataStore.setStreamBadgeSettings(p1)
                }
            }
        }
    }
}
