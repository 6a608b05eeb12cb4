/*
 * Models whether the experience mode is still loading or has been read.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.domain.model.ExperienceMode

internal sealed interface ExperienceModeLoadState {
    data object Loading : ExperienceModeLoadState
    data class Loaded(val mode: ExperienceMode) : ExperienceModeLoadState
}
