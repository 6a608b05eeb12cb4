package com.sysalin.tv

import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.MemberAccess
import com.sysalin.tv.domain.model.SettingsUiStyle

/**
 * The UI preferences MainActivity combines from several stores (theme and experience, layout,
 * extra features, card depth, landscape flags) into one value. The first six are positional in
 * the theme source; every other field is set by name.
 */
data class MainUiPrefs(
    val theme: AppTheme = AppTheme.WHITE,
    val customColors: CustomThemeColors = CustomThemeColors.default,
    val memberAccess: MemberAccess = MemberAccess.None,
    val font: AppFont = AppFont.DEFAULT,
    val compactLandscapePhoneLayout: Boolean = false,
    val landscapeZoomEnabled: Boolean = false,
    val selectedExperienceMode: ExperienceMode? = null,
    val experiencePromptShown: Boolean = false,
    val hasChosenLayout: Boolean = false,
    val sidebarCollapsed: Boolean = false,
    val modernSidebarEnabled: Boolean = false,
    val modernSidebarBlurPref: Boolean = false,
    val discoverLocation: DiscoverLocation = DiscoverLocation.OFF,
    val addonSetupSkipped: Boolean = false,
    val smoothBringIntoViewEnabled: Boolean = false,
    val fastHorizontalNavigationEnabled: Boolean = false,
    val composeHighlighterEnabled: Boolean = false,
    val settingsUiStyle: SettingsUiStyle = SettingsUiStyle.CLASSIC,
    val cardDepthStyle: CardDepthStyle = CardDepthStyle(),
)
