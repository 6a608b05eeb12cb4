/*
 * Packs the feature toggles and settings style into a partial MainUiPrefs, and every field not set
 * keeps its constructor default.
 */
package com.sysalin.tv

import com.sysalin.tv.domain.model.SettingsUiStyle

/**
 * jumbo sets fast horizontal navigation and fluid sets the highlighter.
 */
private suspend fun extraFeaturesPrefs(
    skipped: Boolean,
    smoothBringIn: Boolean,
    jumbo: Boolean,
    fluid: Boolean,
    style: SettingsUiStyle
) = MainUiPrefs(
    addonSetupSkipped = skipped,
    smoothBringIntoViewEnabled = smoothBringIn,
    fastHorizontalNavigationEnabled = jumbo,
    composeHighlighterEnabled = fluid,
    settingsUiStyle = style,
)
