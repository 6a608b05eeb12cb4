/*
 * Builds the base MainUiPrefs from the resolved theme pair, font, landscape flags and experience
 * mode, with the leading values passed in constructor order.
 */
package com.sysalin.tv

import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.MemberAccess
import com.sysalin.tv.domain.model.ThemeSelection

/**
 * A null theme falls back to AppTheme.WHITE, and experiencePromptShown is always set to true.
 */
private suspend fun themeAndExperiencePrefs(
    theme: Pair<ThemeSelection, MemberAccess>,
    font: AppFont,
    compactLandscape: Boolean,
    landscapeZoomEnabled: Boolean,
    selectedExperienceMode: ExperienceMode
) = MainUiPrefs(
    theme.first.theme ?: AppTheme.WHITE,
    theme.first.customColors,
    theme.second,
    font,
    compactLandscape,
    landscapeZoomEnabled,
    selectedExperienceMode = selectedExperienceMode,
    experiencePromptShown = true,
)
